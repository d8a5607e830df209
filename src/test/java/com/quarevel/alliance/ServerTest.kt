package com.quarevel.alliance

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import app.mvp.BaseView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Base of the tests that talk to the backend: a MockWebServer that the app's RetrofitClient is
 * pointed at (system property alliance.api.url), answers in the CommonResponse envelope, and
 * waiting on the main looper for the answers to arrive.
 */
abstract class ServerTest {

    companion object {
        lateinit var server: MockWebServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = MockWebServer()
            server.start()
            // Set before any test of the class runs, so the application created for each test
            // reads the server's address.
            System.setProperty("alliance.api.url", server.url("/api/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("alliance.api.url")
            server.shutdown()
        }
    }

    @Before
    fun clearServer() {
        // App installs CrashHandler, which ends the process on an uncaught exception: here a
        // failure must stay a test failure
        Thread.setDefaultUncaughtExceptionHandler(null)
        // Goes back to in-order answers, since an earlier test may have installed route.
        server.dispatcher = QueueDispatcher()
        // Drains leftover requests so that sent() returns only this test's requests.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
            // requests left over from an earlier test of the class
        }
    }

    /** Queues one answer: [data] is JSON text, [extraMeta] extra fields of meta ("accessToken":"x"). */
    fun answer(data: String = "null", statusCode: Int = 200, message: String? = null, extraMeta: String = "") {
        // answer("{}", extraMeta = "\"accessToken\":\"x\"") gives
        // {"meta":{"appKey":"test","statusCode":200,"accessToken":"x"},"data":{}}.
        val meta = """{"appKey":"test","statusCode":$statusCode${if (extraMeta.isEmpty()) "" else ",$extraMeta"}}"""
        // The message is inserted as it stands, so it must be valid inside a JSON string.
        val msg = if (message == null) "" else ""","message":"$message""""
        server.enqueue(MockResponse().setBody("""{"meta":$meta,"data":$data$msg}"""))
    }

    /**
     * Answers by path instead of in order, for screens that send several requests at once: each
     * key is a path under /api/, each value the data as JSON text; other paths get status 404.
     * The path [late] is answered half a second late, to lose a race with the others.
     */
    fun route(vararg answers: Pair<String, String>, late: String? = null) {
        val byPath = answers.toMap()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Any query string stays part of the path, so a key must include it to match.
                val path = request.path!!.removePrefix("/api/")
                val data = byPath[path]
                    ?: return MockResponse().setBody("""{"meta":{"appKey":"test","statusCode":404},"message":"no such path"}""")
                return MockResponse().setBody("""{"meta":{"appKey":"test","statusCode":200},"data":$data}""")
                    .setBodyDelay(if (path == late) 500L else 0L, TimeUnit.MILLISECONDS)
            }
        }
    }

    /** The next request the server got, with its JSON body. */
    fun sent(): Pair<RecordedRequest, JsonObject> {
        // Throws if no request arrives within 5 s.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        return request to JsonParser.parseString(request.body.readUtf8()).asJsonObject
    }

    /** Runs the main looper until [done] holds (answers are delivered there). */
    fun await(done: () -> Boolean) {
        // Gives up after 30 s. The final assertion then turns the timeout into a test failure.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!done() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** [screen] created, started and resumed with [intent]. */
    fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent).setup().get()

    /** Runs the picker [from] started for a result through [choose], and hands its result back. */
    fun <T : Activity> pick(from: Activity, screen: Class<T>, choose: (T) -> Unit) {
        val request = shadowOf(from).nextStartedActivityForResult
        assertEquals(screen.name, request.intent.component?.className)
        val picker = start(screen, request.intent)
        choose(picker)
        await {
            // Runs the picker's posted work in 100 ms steps until it finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            picker.isFinishing
        }
        // The result is handed back explicitly, because Robolectric does not pass it between the
        // two built activities.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A view that records what it was told to show. */
    open class RecordingView : BaseView {
        val errors = mutableListOf<String>()

        override fun showErrorMsg(errorCode: Int, errorMsg: String) {
            errors += errorMsg
        }

        override fun showSuccessMsg(successMsg: String) {}
        override fun logOut(msg: String?) {}
        /**
         * A lifecycle that never emits, so bound streams are never cut off.
         */
        override fun <T> bindLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(Observable.never<Any>())
        override fun showLoading() {}
        override fun hideLoading() {}
    }
}
