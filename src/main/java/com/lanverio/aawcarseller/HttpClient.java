/*
 * Builds a Retrofit instance that parses JSON responses with Gson and creates UserClient
 * implementations from it. getInstance lazily makes one shared instance under a class lock, while
 * the public constructor still lets callers build separate ones.
 */
package com.lanverio.aawcarseller;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    /**
     * Relative paths in UserClient resolve against this, e.g. "auth/login" becomes
     * .../api/seller/auth/login. The system property aawcarseller.api.url replaces it.
     */
    private static final String BASE_URL = System.getProperty("aawcarseller.api.url", "https://api.seller-portal.example/api/seller/");
    private Retrofit retrofit;
    private static HttpClient httpClient;

    public HttpClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized HttpClient getInstance() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        return httpClient;
    }

    /**
     * Each call makes a new proxy, and every such proxy shares this instance's Retrofit setup.
     */
    public UserClient getUserClient() {
        return retrofit.create(UserClient.class);
    }

}
