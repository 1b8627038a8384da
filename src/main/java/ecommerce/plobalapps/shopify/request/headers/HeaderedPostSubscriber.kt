package ecommerce.plobalapps.shopify.request.headers

import ecommerce.plobalapps.shopify.request.RequestSubscriber
import okhttp3.OkHttpClient
import okhttp3.Request

/** Builds the request from the handed builder when subscribed. */
class HeaderedPostSubscriber(postRequest: HeaderedPostRequest, client: OkHttpClient, builder: Request.Builder) : RequestSubscriber(client, builder::build, postRequest::parseResponse)
