/*
 * Checks the three request types against a local MockWebServer that replays queued bodies in order
 * and records what it receives. Each test queues answers, subscribes through RxJava's test
 * observer and then takes the recorded requests to inspect method, body and headers. Robolectric
 * supplies the Android application the GET and JSON-post requests take.
 */
package ecommerce.plobalapps.shopify.request

import ecommerce.plobalapps.shopify.request.headers.HeaderedPostRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plobalapps.android.baselib.common.Constants
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class RequestsTest {

    /**
     * JUnit 4 creates a new test instance per test method, so every test gets its own server and
     * response queue.
     */
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    private fun url() = server.url("/").toString()

    @After
    fun stop() = server.shutdown()

    /**
     * Each queued response answers exactly one request, in queue order.
     */
    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    /**
     * Requires the api-key and app-id headers that GET and JSON-post requests must carry.
     */
    private fun assertAppKeys(sent: RecordedRequest) {
        assertEquals("YOUR_API_KEY", sent.getHeader("api-key"))
        assertEquals("YOUR_APP_ID", sent.getHeader("app-id"))
    }

    @Test
    fun getReturnsBody() {
        answer("products")
        // assertResult demands exactly this one value followed by completion, with no error.
        GetRequest(url(), context).execute().test().assertResult("products")
        val sent = server.takeRequest()
        assertEquals("GET", sent.method)
        assertAppKeys(sent)
    }

    @Test
    fun jsonPostSendsObjectOnSubscribe() {
        answer("created")
        val observable = JsonPostRequest(context, url(), JSONObject().put("id", 7)).execute()
        // No request has reached the server yet, which shows the post is deferred until
        // subscription.
        assertEquals(0, server.requestCount)
        observable.test().assertResult("created")
        val sent = server.takeRequest()
        assertEquals("POST", sent.method)
        // The body must be the JSONObject's compact serialization.
        assertEquals("{\"id\":7}", sent.body.readUtf8())
        assertAppKeys(sent)
    }

    @Test
    fun headeredPostSendsShopAndCallerHeaders() {
        answer("first")
        answer("second")
        // The shop domain is read from the global Constants at request time, so the second request
        // must carry the changed value.
        Constants.clientBasicInfo.myshopify_domain = "one.myshopify.com"
        val headers = JSONObject().put("Authorization", "token").put("Platform", "WEB")
        HeaderedPostRequest(url(), JSONObject().put("id", 7), headers).execute().test().assertResult("first")
        var sent = server.takeRequest()
        assertEquals("{\"id\":7}", sent.body.readUtf8())
        assertEquals("one.myshopify.com", sent.getHeader("x-plobal-shop-url"))
        assertEquals("76", sent.getHeader("Code-Version"))
        assertEquals("token", sent.getHeader("Authorization"))
        // values() lists every Platform header in order: the caller's WEB comes first and ANDROID
        // is appended, not substituted.
        assertEquals(listOf("WEB", "ANDROID"), sent.headers.values("Platform"))

        Constants.clientBasicInfo.myshopify_domain = "two.myshopify.com"
        HeaderedPostRequest(url(), JSONObject(), JSONObject()).execute().test().assertResult("second")
        sent = server.takeRequest()
        assertEquals("two.myshopify.com", sent.getHeader("x-plobal-shop-url"))
        // With an empty headers object, no Authorization is sent and Platform holds only ANDROID.
        assertNull(sent.getHeader("Authorization"))
        assertEquals(listOf("ANDROID"), sent.headers.values("Platform"))
    }

    @Test
    fun missingServerEndsInError() {
        // The URL is taken before shutdown, so it names a port where nothing listens any more.
        val url = url()
        server.shutdown()
        // Each type must report the refused connection through onError as an IOException.
        GetRequest(url, context).execute().test().assertError(IOException::class.java)
        JsonPostRequest(context, url, JSONObject()).execute().test().assertError(IOException::class.java)
        HeaderedPostRequest(url, JSONObject(), JSONObject()).execute().test().assertError(IOException::class.java)
    }
}
