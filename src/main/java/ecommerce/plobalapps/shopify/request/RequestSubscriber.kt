/*
 * Turns an OkHttp call into a one-item observable source: each subscription executes the call
 * synchronously on the subscribing thread and passes the raw body text through the parse function.
 * The request is built lazily, once per subscription.
 */
package ecommerce.plobalapps.shopify.request

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.OkHttpClient
import okhttp3.Request

/** Runs the request when subscribed and emits its parsed body; Observable.create routes failures to onError. */
open class RequestSubscriber(private val client: OkHttpClient, private val request: () -> Request, private val parse: (String) -> String) : ObservableOnSubscribe<String> {

    constructor(getRequest: GetRequest, client: OkHttpClient, request: Request) : this(client, { request }, getRequest::parseResponse)

    override fun subscribe(emitter: ObservableEmitter<String>) {
        // If the body is null, !! throws before onNext, so no value is emitted.
        emitter.onNext(parse(client.newCall(request()).execute().body()!!.string()))
        emitter.onComplete()
    }
}
