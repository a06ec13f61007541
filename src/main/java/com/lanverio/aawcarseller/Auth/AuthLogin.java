/*
 * Hosts the login screen in a WebView that loads the bundled login page, shows a progress bar
 * while pages load, and exposes a WebViewJavaScript object to the page's scripts under the name
 * "Android", through which the page submits login and seller-request forms. Telephone and
 * messaging links are handed to other apps through ACTION_VIEW intents. A failed main-frame load
 * swaps in a bundled error page and shows an indefinite Snackbar whose RETRY reloads the login
 * page.
 */
package com.lanverio.aawcarseller.Auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanverio.aawcarseller.Constants;
import com.lanverio.aawcarseller.R;

public class AuthLogin extends AppCompatActivity {
    private WebView authWebView;
    /**
     * Shown when a page starts and hidden one second after it finishes; its value comes from
     * onProgressChanged.
     */
    private ProgressBar progress;

    /**
     * Silences the lint warnings raised by enabling JavaScript and adding a script interface
     * further down.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_login);

//        Find Elements ByID and Pass to make it Usable
        progress = findViewById(R.id.WebPageProcessBar);
        //Set Site Loading Progress
        progress.setMax(100);
        //  Find WebView and set settings
        authWebView = findViewById(R.id.auth_web_view);

        authWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, matching the bar's max of 100, so a
                // report of 57 fills 57% of the bar.
                setValueOfProcessBar(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        authWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the app handled the URL and the WebView does not load it.
                // For example, "tel:123" opens a viewer app for that number. Returning false lets
                // the WebView load anything else, such as http or file pages.
                if (url.startsWith("tel:") ||
                        url.startsWith("sms:") ||
                        url.startsWith("smsto:") ||
                        url.startsWith("mms:") ||
                        url.startsWith("mmsto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed page load shows the error page; a failed image or script does not.
                if (!request.isForMainFrame()) {
                    return;
                }
                authWebView.clearHistory();
                // The error page comes from the app's assets, so it can show without a network.
                authWebView.loadUrl("file:///android_asset/error.html");
                Snackbar.make(view, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authWebView.loadUrl(Constants.LOGIN_PAGE_URL);
                            }
                        })
                        .show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar stays visible one more second after the page finishes, then is hidden.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progress.setVisibility(View.GONE);
                    }
                }, 1000);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });
        // Registered before the first loadUrl so the bundled login page can call checkAndSave and
        // requestForSellerAc on window.Android. The object gets this activity so it can start
        // MainActivity and finish this screen after a successful login.
        authWebView.addJavascriptInterface(new WebViewJavaScript(AuthLogin.this, authWebView), "Android");
        authWebView.getSettings().setJavaScriptEnabled(true);
        authWebView.loadUrl(Constants.LOGIN_PAGE_URL);

    }

    private void setValueOfProcessBar(int newProgress) {
        progress.setProgress(newProgress);
    }

}
