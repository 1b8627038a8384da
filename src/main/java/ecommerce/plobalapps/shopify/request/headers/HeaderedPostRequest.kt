/*
 * Posts a JSON body with shop-domain, code-version and platform headers plus caller-supplied ones,
 * and returns an Observable backed by a HeaderedPostSubscriber given the builder and a client with
 * two-minute timeouts. The shop domain is read from Constants.clientBasicInfo each time execute
 * runs.
 */
package ecommerce.plobalapps.shopify.request.headers

import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import plobalapps.android.baselib.common.Constants
import java.util.concurrent.TimeUnit

class HeaderedPostRequest(private val url: String, private val jsonObject: JSONObject, private val headers: JSONObject) {

    fun execute(): Observable<String> {
        val MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8")


        val builder = Request.Builder()
        val body = RequestBody.create(MEDIA_TYPE, jsonObject.toString())
        builder.url(url).method("POST", body)


        builder.addHeader("x-plobal-shop-url", Constants.clientBasicInfo.myshopify_domain)
        builder.addHeader("Code-Version", "76")

        // Each key in headers becomes a header with its value read as a string; addHeader appends,
        // so a caller key such as Platform is sent alongside the fixed one, not in its place.
        if (headers.length() > 0) {
            headers.keys().forEach { builder.addHeader(it, headers.getString(it)) }
        }
        builder.addHeader("Platform", "ANDROID")

        val client = OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build()

        return Observable.create(HeaderedPostSubscriber(this, client, builder))

    }

    fun parseResponse(response: String): String {
        return response
    }

}
