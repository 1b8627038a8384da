/*
 * Builds a GET to the given URL with a JSON content-type and fixed api-key and app-id headers, and
 * returns an Observable whose source is a RequestSubscriber given this object, the client and the
 * built request.
 */
package ecommerce.plobalapps.shopify.request

import android.content.Context
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class GetRequest(private val url: String, private val context: Context) {

    fun execute(): Observable<String> {
        // Each call to execute makes a new client with one-minute connect, write and read
        // timeouts.
        val client = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build()

        val builder = Request.Builder()
                .url(url)
                .get()
                .addHeader("content-type", "application/json")
                .addHeader("api-key", "YOUR_API_KEY")
                .addHeader("app-id", "YOUR_APP_ID")

        val request = builder.build()

        return Observable.create(RequestSubscriber(this, client, request))

    }


    /**
     * Returns the response text unchanged.
     */
    fun parseResponse(response: String): String {
        return response
    }
}
