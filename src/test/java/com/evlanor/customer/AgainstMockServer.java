/*
 * Base for Robolectric tests that run the real screens against a local MockWebServer. Each test
 * fills answers by path, and startServer points RetrofitClient at the server. The helpers pump the
 * main looper until the screens have reacted and report what was sent. Each request is recorded as
 * a "path body" string, so a test can assert the exact form fields.
 */
package com.evlanor.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Points RetrofitClient at a MockWebServer that answers each path from {@link #answers}. */
abstract class AgainstMockServer {
    /**
     * Concurrent map and list, and a volatile delay, because the dispatcher runs on the server's
     * thread while tests write and read them on theirs.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    volatile long delayMillis;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths lose their leading slash, so "/login" is recorded and looked up as
                // "login".
                requests.add(request.getPath().substring(1) + " " + request.getBody().readUtf8());
                String body = answers.get(request.getPath().substring(1));
                // A path with no answer gets 404, which Retrofit hands to onResponse, not
                // onFailure. delayMillis holds back the headers to keep a screen in its loading
                // state.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body).setHeadersDelay(delayMillis, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        // Set before the singleton is rebuilt, since its constructor reads this property.
        System.setProperty("api.base_url", server.url("/").toString());
        // Clears the cached RetrofitClient so the next getInstance builds one for this test's
        // server, not an earlier test's.
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Registers Picasso's provider, which Picasso.get() relies on for a context, so the
        // adapters can load images here.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until done holds, while the server's answers come in. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean held = false;
        // Up to 500 rounds of draining the main looper, where RetrofitClient posts its callbacks,
        // each followed by a 10 ms sleep. That gives about five seconds before the assert fails.
        for (int i = 0; i < 500 && !(held = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(held);
    }

    /** Waits for the first request to path and returns its form body. */
    String sent(String path) throws InterruptedException {
        waitFor(() -> requests.stream().anyMatch(r -> r.startsWith(path + " ")));
        // For a record "flash_sale mobile=1&password=2" and path flash_sale, returns
        // "mobile=1&password=2".
        return requests.stream().filter(r -> r.startsWith(path + " ")).findFirst().get().substring(path.length() + 1);
    }
}
