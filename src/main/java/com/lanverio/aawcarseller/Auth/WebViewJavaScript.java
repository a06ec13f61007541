package com.lanverio.aawcarseller.Auth;

import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanverio.aawcarseller.HttpClient;
import com.lanverio.aawcarseller.MainActivity;
import com.lanverio.aawcarseller.UserClient;
import com.lanverio.aawcarseller.responce.DefaultResponce;
import com.lanverio.aawcarseller.responce.JsonResponseLogin;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewJavaScript {
    private AuthLogin context;
    private WebView authWebView;

    public WebViewJavaScript(AuthLogin context, WebView authWebView) {
        this.context = context;
        this.authWebView = authWebView;
    }

    /* This function is used to submit form of seller request form through api call
        * Below are the parameter of this method
        * @full_name is a fill name of user which is required in api to identify which
        *            user is requesting for add account to his app
        *@shope_name is a name of shop of which user want to add his/her account
        *@phone_number is a contact number of user
        *@address is a full address of shop to contact
        *@pin_code is a area code for specify the area code
        *@city is a name of city of user living
    * */

    @JavascriptInterface
    public void requestForSellerAc(String full_name, String shope_name, String phone_number, String address, String pin_code, String city) {

        // Builds its own client rather than the shared HttpClient instance.
        HttpClient httpClient = new HttpClient();
        UserClient userClient = httpClient.getUserClient();
        // Positional: shope_name is sent as shop_name and pin_code as pincode.
        Call<DefaultResponce> call = userClient.postRequestSellerData(full_name, shope_name, phone_number, address, pin_code, city);
        call.enqueue(new Callback<DefaultResponce>() {
            @Override
            public void onResponse(Call<DefaultResponce> call, Response<DefaultResponce> response) {

                // Kept only when the HTTP response is unsuccessful. Otherwise the server's message
                // is shown whatever the status.
                String msgToShowOnPopUp = "There was en error please try after some time.";
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        msgToShowOnPopUp = response.body().getMessage();
                    } else {
                        msgToShowOnPopUp = response.body().getMessage();
                    }
                }

                // The loaded page must define loader and showAlert and include jQuery for these
                // calls.
                authWebView.evaluateJavascript("loader(false);", null);
                authWebView.evaluateJavascript("$(document)[0].focus()", null);
                showAlert(authWebView, msgToShowOnPopUp);
            }

            @Override
            public void onFailure(Call<DefaultResponce> call, Throwable t) {
                showAlert(authWebView, "Please Check Your Internet Connection.");
                authWebView.evaluateJavascript("loader(false);", null);
                authWebView.evaluateJavascript("$(document)[0].focus()", null);
            }
        });


    }

    /* This function is used to check the login detail of user
    * Below are the parameter of this method
    * @user_email is a email of user which must be from database and is user entered in web page
    *@user_password is a password of user which is stored in database or it is same as user entered in web page
    * */

    @JavascriptInterface
    public void checkAndSave(String user_email, String user_password) {
        // Now get Login status from server.
        HttpClient httpClient = new HttpClient();
        UserClient userClient = httpClient.getUserClient();
        Call<JsonResponseLogin> call = userClient.postLoginData(user_email, user_password);
        call.enqueue(new Callback<JsonResponseLogin>() {
            @Override
            public void onResponse(Call<JsonResponseLogin> call, Response<JsonResponseLogin> response) {

                // Kept only when the HTTP response is unsuccessful. Otherwise the server's message
                // is shown.
                String msgToShowOnPopUp = "There was en error please try after some time.";
                if (response.isSuccessful()) {
                    if (response.body().isStatus() && response.body().getError() == 200) {
//                        Save the login token to sharP and redirect to MainActivity
                        AuthModel authModel = new AuthModel(context);
                        // Redirects only if the token commit succeeded. The 2000 ms delay leaves
                        // the alert visible before MainActivity checks the token again.
                        if (authModel.saveLoginToken(response.body().getData().getAccess_token())) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    context.startActivity(new Intent(context.getApplicationContext(), MainActivity.class));
                                    context.finish();
                                }
                            }, 2000);
                        }
                    }
                    // The server's message is shown for both accepted and rejected logins.
                    msgToShowOnPopUp = response.body().getMessage();
                }
                authWebView.evaluateJavascript("loader(false);", null);
                authWebView.evaluateJavascript("$(document)[0].focus()", null);
                showAlert(authWebView, msgToShowOnPopUp);
            }

            @Override
            public void onFailure(Call<JsonResponseLogin> call, Throwable t) {
                showAlert(authWebView, "Please Check Your Internet Connection.");
                authWebView.evaluateJavascript("loader(false);", null);
                authWebView.evaluateJavascript("$(document)[0].focus()", null);
            }
        });


    }

    // used to showing alert message; the text is quoted as a JS string literal
    private void showAlert(WebView view, String msg) {
        // JSONObject.quote escapes quotes and backslashes, so He said "hi" becomes the JavaScript
        // literal "He said \"hi\"".
        view.evaluateJavascript("showAlert(" + JSONObject.quote(String.valueOf(msg)) + ");", null);
    }
}
