/*
 * Sends the given JSON object as a UTF-8 JSON POST body with fixed api-key and app-id headers, and
 * returns an Observable backed by a PostSubscriber. Unlike GetRequest, the subscriber gets the
 * unbuilt Request.Builder, and the client allows two minutes for each timeout.
 */
package ecommerce.plobalapps.shopify.request

import android.content.Context
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class JsonPostRequest(private val context: Context, private val url: String, private val jsonObject: JSONObject) {

    fun execute(): Observable<String> {
        val MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8")
        val builder = Request.Builder()
                .addHeader("content-type", "application/json")
                .addHeader("api-key", "YOUR_API_KEY")
                .addHeader("app-id", "YOUR_APP_ID")


        // The JSON is turned into a string here, so edits made to the object after execute are not
        // sent.
        val body = RequestBody.create(MEDIA_TYPE, jsonObject.toString())
        builder.url(url).method("POST", body)

        val client = OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build()

        return Observable.create(PostSubscriber(this, client, builder))

    }

    /**
     * Returns the response text unchanged.
     */
    fun parseResponse(response: String): String {
        return response
    }
}
