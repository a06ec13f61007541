/*
 * Composes the seller portal URLs from one base address and seller path; the three status lists
 * differ only in their trailing number, and the home page adds the saved token as a query
 * parameter.
 */
package com.lanverio.aawcarseller;

import android.content.Context;

import com.lanverio.aawcarseller.Auth.AuthModel;

public class Constants {
    private static final String SELLER_PATH = "/seller";
    /**
     * Package-private, so classes outside this package use only the composed URLs.
     */
    static final String API_BASE_URL = "https://api.seller-portal.example";
    public static final String HOME_PAGE_WITHOUT_TOKEN = API_BASE_URL + SELLER_PATH;
    /**
     * Built on each call, so it carries the token saved at that moment.
     */
    public static String getHomePage(Context context) {
        return HOME_PAGE_WITHOUT_TOKEN+"?token=" + AuthModel.getSavedToken(context);
    }
    public static final String TOTAL_PRODUCTS = API_BASE_URL + SELLER_PATH+"/product/";
    public static final String LIVE_PRODUCTS = API_BASE_URL + SELLER_PATH+"/product/by_status/1";
    public static final String REJECTED_PRODUCTS = API_BASE_URL + SELLER_PATH+"/product/by_status/2";
    public static final String PENDING_PRODUCTS = API_BASE_URL + SELLER_PATH+"/product/by_status/0";
    public static final String ADD_PRODUCT = API_BASE_URL + SELLER_PATH+"/product/add";
    /**
     * Refers to a page bundled in the app's assets, not to anything under the API base.
     */
    public static final String LOGIN_PAGE_URL = "file:///android_asset/auth/login.html";

}
