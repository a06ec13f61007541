package com.lanverio.aawcarseller;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanverio.aawcarseller.Auth.AuthLogin;
import com.lanverio.aawcarseller.pages.MainPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends ServerTest {

    @Before
    public void saveSession() {
        auth().edit().putBoolean("isUserLoggedIn", true).putString("token", "tok").putString("user_name", "Asha").commit();
    }

    private MainActivity start(String check) throws InterruptedException {
        answer(check);
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        settle();
        return start;
    }

    private MainPage openMainPage() throws InterruptedException {
        MainActivity start = start("{\"status\":true}");
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MainPage.class, next).setup().get();
    }

    @Test
    public void liveTokenOpensMainPage() throws Exception {
        MainActivity start = start("{\"status\":true}");
        RecordedRequest check = server.takeRequest();
        assertEquals("/api/seller/auth/check", check.getPath());
        assertEquals("bearer tok", check.getHeader("Authorization"));
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(MainPage.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void deadTokenClearsAuthDataAndOpensLogin() throws Exception {
        MainActivity start = start("{\"status\":false}");
        assertTrue(auth().getAll().isEmpty());
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(AuthLogin.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unauthorizedCheckClearsAuthDataAndOpensLogin() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401));
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        settle();
        assertTrue(auth().getAll().isEmpty());
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(AuthLogin.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkFailureShowsErrorToastAndStays() throws Exception {
        server.shutdown();
        MainActivity start = Robolectric.setupActivity(MainActivity.class);
        settle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("tok", auth().getString("token", null));
    }

    @Test
    public void mainPageShowsHomePageUserNameAndMenuPages() throws Exception {
        MainPage page = openMainPage();
        WebView web = page.findViewById(R.id.main_web_view);
        assertEquals(Constants.HOME_PAGE_WITHOUT_TOKEN + "?token=tok", shadowOf(web).getLastLoadedUrl());
        assertEquals("Asha", page.getTitle().toString());
        int[] items = {R.id.total_products, R.id.live_products, R.id.rejected_products, R.id.pending_products, R.id.add_product};
        String[] pages = {Constants.TOTAL_PRODUCTS, Constants.LIVE_PRODUCTS, Constants.REJECTED_PRODUCTS, Constants.PENDING_PRODUCTS, Constants.ADD_PRODUCT};
        for (int i = 0; i < items.length; i++) {
            shadowOf(page).clickMenuItem(items[i]);
            assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
        }
        auth().edit().putString("token", "tok2").commit();
        web = Robolectric.setupActivity(MainPage.class).findViewById(R.id.main_web_view);
        assertEquals(Constants.HOME_PAGE_WITHOUT_TOKEN + "?token=tok2", shadowOf(web).getLastLoadedUrl());
    }

    private AlertDialog logOut(MainPage page) throws InterruptedException {
        shadowOf(page).clickMenuItem(R.id.logout);
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void logOutShowsMessageClearsAuthDataAndOkGoesBackToStart() throws Exception {
        MainPage page = openMainPage();
        answer("{\"status\":true,\"message\":\"Logged out\"}");
        AlertDialog dialog = logOut(page);
        server.takeRequest();
        RecordedRequest logout = server.takeRequest();
        assertEquals("/api/seller/auth/logout", logout.getPath());
        assertEquals("bearer tok", logout.getHeader("Authorization"));
        assertEquals("Logged out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(auth().getAll().isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void logOutClearsAuthDataOnServerError() throws Exception {
        MainPage page = openMainPage();
        server.enqueue(new MockResponse().setResponseCode(500));
        AlertDialog dialog = logOut(page);
        assertEquals("No isSuccess", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(auth().getAll().isEmpty());
    }
}
