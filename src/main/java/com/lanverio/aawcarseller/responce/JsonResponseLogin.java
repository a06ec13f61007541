package com.lanverio.aawcarseller.responce;

/**
 * The answer to auth/login: {"status": true, "message": "...", "error": 200,
 * "data": {"access_token": "..."}}.
 */
public class JsonResponseLogin extends DefaultResponce {
    private int error;
    private Data data;

    public int getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
