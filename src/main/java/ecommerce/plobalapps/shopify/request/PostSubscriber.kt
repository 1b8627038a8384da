package ecommerce.plobalapps.shopify.request

import okhttp3.OkHttpClient
import okhttp3.Request

/** Builds the request from the handed builder when subscribed. */
class PostSubscriber(postRequest: JsonPostRequest, client: OkHttpClient, builder: Request.Builder) : RequestSubscriber(client, builder::build, postRequest::parseResponse)
