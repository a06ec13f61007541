/*
 * Shows the main layout, then passes this activity to the auth model's login status check.
 */
package com.lanverio.aawcarseller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanverio.aawcarseller.Auth.AuthModel;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called after setContentView, so the layout is already set when the login check receives
        // this activity.
        AuthModel.checkLoginStatusForMainActivity(MainActivity.this);
    }
}
