package com.lanverio.aawcarseller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanverio.aawcarseller.Auth.AuthModel;

/**
 * Entry screen. It shows the layout while the saved token is checked, then hands off to another
 * screen.
 */
public class MainActivity extends AppCompatActivity {
    private static MainActivity mainActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stored before the login check so getStaticContext returns this activity while Constants
        // loads.
        mainActivity = MainActivity.this;
        AuthModel.checkLoginStatusForMainActivity(MainActivity.this);
    }
    /**
     * Returns null until onCreate has run.
     */
    public static Context getStaticContext(){
        return mainActivity;
    }
}
