package com.lanverio.aawcarseller.Auth;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lanverio.aawcarseller.MainActivity;
import com.lanverio.aawcarseller.R;
import com.lanverio.aawcarseller.ServerTest;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
    private static final String LOGIN_PAGE = "file:///android_asset/auth/login.html";
    private AuthLogin login;
    private WebView web;

    @Before
    public void openLogin() {
        login = Robolectric.setupActivity(AuthLogin.class);
        web = login.findViewById(R.id.auth_web_view);
    }

    private WebViewJavaScript bridge() {
        return (WebViewJavaScript) shadowOf(web).getJavascriptInterface("Android");
    }

    @Test
    public void loadsBundledLoginPageWithAndroidObject() throws Exception {
        assertEquals(LOGIN_PAGE, shadowOf(web).getLastLoadedUrl());
        assertNotNull(bridge());
        login.getAssets().open("auth/login.html").close();
        login.getAssets().open("jquery.min.js").close();
        login.getAssets().open("error.html").close();
    }

    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(LOGIN_PAGE); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void failedLoadShowsErrorPageAndRetryReloadsLogin() {
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(LOGIN_PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        Button retry = login.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("RETRY", retry.getText().toString());
        retry.performClick();
        assertEquals(LOGIN_PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void dialerAndMessagingLinksGoToOtherApps() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5550100"));
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "sms:5550100"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://seller.example/help"));
    }

    @Test
    public void acceptedLoginSavesTokenAndProfileThenReopensStart() throws Exception {
        answer("{\"status\":true,\"error\":200,\"message\":\"Welcome\",\"data\":{\"access_token\":\"t1\"}}");
        answer("{\"status\":true,\"error\":200,\"user\":{\"userId\":7,\"name\":\"Asha\",\"email\":\"asha@shop.in\"}}");
        bridge().checkAndSave("asha@shop.in", "secret");
        settle();
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/seller/auth/login", request.getPath());
        assertEquals("email=asha%40shop.in&password=secret", request.getBody().readUtf8());
        assertEquals("t1", auth().getString("token", null));
        assertEquals("showAlert(\"Welcome\");", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("bearer t1", server.takeRequest().getHeader("Authorization"));
        settle();
        assertEquals("Asha", auth().getString("user_name", null));
        assertEquals("asha@shop.in", auth().getString("user_email", null));
        assertEquals(7, auth().getInt("user_id", 0));
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void rejectedLoginShowsServerMessageAndSavesNothing() throws Exception {
        answer("{\"status\":false,\"error\":401,\"message\":\"Wrong password\"}");
        bridge().checkAndSave("asha@shop.in", "wrong");
        settle();
        assertEquals("showAlert(\"Wrong password\");", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(auth().getAll().isEmpty());
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginServerErrorShowsFallbackMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        bridge().checkAndSave("asha@shop.in", "secret");
        settle();
        assertEquals("showAlert(\"There was en error please try after some time.\");", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void sellerRequestSendsSixFieldsAndShowsServerMessage() throws Exception {
        answer("{\"status\":true,\"message\":\"Request received\"}");
        bridge().requestForSellerAc("Asha Rao", "Rao Cars", "5550100", "1 Main Road", "560001", "Pune");
        settle();
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/seller/auth/request", request.getPath());
        assertEquals("full_name=Asha%20Rao&shop_name=Rao%20Cars&phone_number=5550100&address=1%20Main%20Road&pincode=560001&city=Pune",
                request.getBody().readUtf8());
        assertEquals("showAlert(\"Request received\");", shadowOf(web).getLastEvaluatedJavascript());
    }
}
