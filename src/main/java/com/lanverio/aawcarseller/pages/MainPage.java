package com.lanverio.aawcarseller.pages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanverio.aawcarseller.Auth.AuthModel;
import com.lanverio.aawcarseller.Constants;
import com.lanverio.aawcarseller.R;

/**
 * The main page that the session check opens: the portal's seller pages in a WebView, the saved
 * user name in the action bar, and a menu with the product pages and log out.
 */
public class MainPage extends AppCompatActivity {
    private WebView mainWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        setTitle(AuthModel.get_user_name(this));
        mainWebView = findViewById(R.id.main_web_view);
        // A plain WebViewClient keeps every link inside this WebView.
        mainWebView.setWebViewClient(new WebViewClient());
        mainWebView.getSettings().setJavaScriptEnabled(true);
        mainWebView.loadUrl(Constants.getHomePage(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.total_products:
                mainWebView.loadUrl(Constants.TOTAL_PRODUCTS);
                return true;
            case R.id.live_products:
                mainWebView.loadUrl(Constants.LIVE_PRODUCTS);
                return true;
            case R.id.rejected_products:
                mainWebView.loadUrl(Constants.REJECTED_PRODUCTS);
                return true;
            case R.id.pending_products:
                mainWebView.loadUrl(Constants.PENDING_PRODUCTS);
                return true;
            case R.id.add_product:
                mainWebView.loadUrl(Constants.ADD_PRODUCT);
                return true;
            case R.id.logout:
                AuthModel.logout(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
