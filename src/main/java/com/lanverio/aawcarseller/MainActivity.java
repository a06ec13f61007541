/*
 * The entry screen stores the application context in a static field, then has AuthModel check the
 * saved token with the server. The callback opens MainPage or AuthLogin and finishes this
 * activity.
 */
package com.lanverio.aawcarseller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanverio.aawcarseller.Auth.AuthModel;

public class MainActivity extends AppCompatActivity {
    private static Context staticContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The application context is kept, so no finished activity stays reachable.
        staticContext = getApplicationContext();
        AuthModel.checkLoginStatusForMainActivity(MainActivity.this);
    }
    /**
     * Returns null until the first onCreate has run.
     */
    public static Context getStaticContext(){
        return staticContext;
    }
}
