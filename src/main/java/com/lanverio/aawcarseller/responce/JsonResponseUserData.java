package com.lanverio.aawcarseller.responce;

/**
 * The answer to auth/me: {"status": true, "error": 200,
 * "user": {"userId": 1, "name": "...", "email": "..."}}.
 */
public class JsonResponseUserData extends DefaultResponce {
    private int error;
    private User user;

    public int getError() {
        return error;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private int userId;
        private String name;
        private String email;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }
}
