/*
 * Declares the Retrofit endpoints for seller authentication, relative to HttpClient's base URL,
 * each sending the header "application: true". The two form-encoded POSTs send their arguments as
 * form fields. The others carry only an Authorization header, which callers build as "bearer "
 * plus the saved token.
 */
package com.lanverio.aawcarseller;

import com.lanverio.aawcarseller.responce.DefaultResponce;
import com.lanverio.aawcarseller.responce.JsonResponseLogin;
import com.lanverio.aawcarseller.responce.JsonResponseLogout;
import com.lanverio.aawcarseller.responce.JsonResponseUserData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserClient {

    /**
     * The server receives the form keys shop_name and pincode, whatever the Java parameters are
     * named.
     */
    @Headers("application: true")
    @FormUrlEncoded
    @POST("auth/request")
    Call<DefaultResponce> postRequestSellerData(
            @Field("full_name") String full_name,
            @Field("shop_name") String shop_name,
            @Field("phone_number") String phone_number,
            @Field("address") String address,
            @Field("pincode") String pincode,
            @Field("city") String city
    );

    @Headers("application: true")
    @FormUrlEncoded
    @POST("auth/login")
    Call<JsonResponseLogin> postLoginData(
            @Field("email") String email,
            @Field("password") String password
    );

    /**
     * Both check and logout answer with JsonResponseLogout, whose status AuthModel reads to choose
     * between MainPage and AuthLogin.
     */
    @Headers("application: true")
    @POST("auth/check")
    Call<JsonResponseLogout> check(@Header("Authorization") String authHeader);

    @Headers("application: true")
    @POST("auth/logout")
    Call<JsonResponseLogout> logout(@Header("Authorization") String authHeader);

    /**
     * Returns the user's name, email and id, which AuthModel saves after login.
     */
    @Headers("application: true")
    @POST("auth/me")
    Call<JsonResponseUserData> getUserData(@Header("Authorization") String authHeader);
}
