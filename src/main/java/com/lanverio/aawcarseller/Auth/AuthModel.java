package com.lanverio.aawcarseller.Auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.lanverio.aawcarseller.HttpClient;
import com.lanverio.aawcarseller.MainActivity;
import com.lanverio.aawcarseller.pages.MainPage;
import com.lanverio.aawcarseller.responce.JsonResponseLogout;
import com.lanverio.aawcarseller.responce.JsonResponseUserData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All auth state lives in one private preferences file, under the keys isUserLoggedIn, token,
 * user_name, user_email and user_id.
 */
public class AuthModel {
    private static final String AUTH_FILE_NAME = "lanverio_user_auth"; //name of the file in where token is stored
    private Context context;

    public AuthModel(Context context) {
        this.context = context;
    }

    /* function used for return user name
     * if saved , it will return the user name if not stored then will return null
     */
    public static String get_user_name(Context context) {
        SharedPreferences authPreference = context.getSharedPreferences(AUTH_FILE_NAME, Context.MODE_PRIVATE);
        return authPreference.getString("user_name", null);
    }

    /* function used for save token if successfully saved it will return true
     * once user login first time ,we have to store the login token on devices memory
     */
    public boolean saveLoginToken(String token) {
        SharedPreferences allDataPreferences = context.getSharedPreferences(AUTH_FILE_NAME, Context.MODE_PRIVATE);
        // The flag is written asynchronously with apply. The token is written with commit, so the
        // return value covers only the token write.
        allDataPreferences.edit().putBoolean("isUserLoggedIn", true).apply();
//        Get all user details from server
        saveUserDetails(token);
        return allDataPreferences.edit().putString("token", token)
                .commit();
    }

    /* In this function we get the all user related details from server
     * and store that on sharedPreference that is on devices memory
     */

    private void saveUserDetails(String token) {
        final SharedPreferences authPreference = context.getSharedPreferences(AUTH_FILE_NAME, Context.MODE_PRIVATE);
        // For token "abc" the header is "bearer abc".
        Call<JsonResponseUserData> userCall = HttpClient.getInstance().getUserClient().getUserData("bearer " + token);
        userCall.enqueue(new Callback<JsonResponseUserData>() {
            @Override
            public void onResponse(Call<JsonResponseUserData> call, Response<JsonResponseUserData> response) {
                if (response.isSuccessful()) {
                    // The profile is stored only when status is true and the error field equals
                    // 200. On failure or any other answer the user_* keys stay unset.
                    if (response.body().isStatus() && response.body().getError() == 200) {
                        authPreference.edit().putString("user_name", response.body().getUser().getName()).apply();
                        authPreference.edit().putString("user_email", response.body().getUser().getEmail()).apply();
                        authPreference.edit().putInt("user_id", response.body().getUser().getUserId()).apply();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResponseUserData> call, Throwable t) {
            }
        });

    }

    /* function used for get token from SharedPreference and return it
     * if no token is saved  it will return null
     */
    public static String getSavedToken(Context context) {
        SharedPreferences authPreference = context.getSharedPreferences(AUTH_FILE_NAME, Context.MODE_PRIVATE);
        // Returns null when no token has been saved.
        return authPreference.getString("token", null);
    }

    /* function used for check is user already logged in to this device or not
     * if saved , it will return true if not found it will return false
     */

    public static boolean check_user_login(Context context) {
        SharedPreferences allDataPreferences = context.getSharedPreferences(AUTH_FILE_NAME, Context.MODE_PRIVATE);
        return allDataPreferences.getBoolean("isUserLoggedIn", false);
    }

    /* function used for Logout user from this device
     * it will clear all the data from shared preference
     */

    public static void logout(final MainPage context) {
        // Every outcome ends with the whole file cleared: success, false status, HTTP error and
        // network failure. The dialog is shown first and then waits for OK.
        String token = getSavedToken(context);
        final SharedPreferences.Editor allUserPreferencesEditor = context.getSharedPreferences(AUTH_FILE_NAME, Context.MODE_PRIVATE).edit();
        HttpClient.getInstance().getUserClient().logout("bearer " + token).enqueue(new Callback<JsonResponseLogout>() {
            @Override
            public void onResponse(Call<JsonResponseLogout> call, Response<JsonResponseLogout> response) {
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        showMessage(context, response.body().getMessage());
                        allUserPreferencesEditor.clear();
                        allUserPreferencesEditor.apply();
                    } else {
                        showMessage(context, response.body().getMessage());
                        allUserPreferencesEditor.clear();
                        allUserPreferencesEditor.apply();
                    }
                } else {
                    showMessage(context, "No isSuccess");
                }
                // Runs on every response, after whichever branch above ran.
                allUserPreferencesEditor.clear();
                allUserPreferencesEditor.apply();
            }

            @Override
            public void onFailure(Call<JsonResponseLogout> call, Throwable t) {
                showMessage(context, "Failure");
                allUserPreferencesEditor.clear();
                allUserPreferencesEditor.apply();
            }
        });
    }


    /**
     * Cannot be cancelled, so OK is the only way out. After 200 ms it restarts MainActivity, which
     * checks the login again, and finishes the page.
     */
    private static void showMessage(final MainPage context, final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        context.startActivity(new Intent(context, MainActivity.class));
                        context.finish();
                    }
                }, 200);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    // user for check the user login status in mainActivity
    public static void checkLoginStatusForMainActivity(final MainActivity context) {
        // With no saved token the header is "bearer null", and the server's answer decides the
        // screen.
        final String token = getSavedToken(context);
        Call<JsonResponseLogout> call = HttpClient.getInstance().getUserClient().check("bearer " + token);
        call.enqueue(new Callback<JsonResponseLogout>() {
            @Override
            public void onResponse(Call<JsonResponseLogout> call, Response<JsonResponseLogout> response) {
                // Status true on a successful HTTP response opens MainPage after 500 ms. Any
                // other answer, an unsuccessful HTTP response included, opens AuthLogin and
                // clears all saved auth data.
                if (response.isSuccessful() && response.body().isStatus()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            context.startActivity(new Intent(context, MainPage.class));
                            context.finish();
                        }
                    }, 500);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            context.startActivity(new Intent(context, AuthLogin.class));
                            context.finish();
                        }
                    }, 500);

                    // The clear happens at once, while the screen change waits 500 ms.
                    SharedPreferences.Editor authPreferenceEditor = context.getSharedPreferences(AUTH_FILE_NAME, Context.MODE_PRIVATE).edit();
                    authPreferenceEditor.clear();
                    authPreferenceEditor.apply();
                }
            }

            @Override
            public void onFailure(Call<JsonResponseLogout> call, Throwable t) {
                // The network error text is shown as a toast, and no navigation follows.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
