package com.lanverio.aawcarseller;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Runs the fake seller API at the address that the pom's argLine gives the app, and waits for the
 * callbacks that its answers post to the main looper.
 */
public abstract class ServerTest {
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("aawcarseller.api.url")).port());
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Waits for the next answer's callback to reach the main looper and runs it. */
    protected static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && looper.isIdle(); i++) {
            Thread.sleep(10);
        }
        looper.idle();
    }

    protected static SharedPreferences auth() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lanverio_user_auth", Context.MODE_PRIVATE);
    }
}
