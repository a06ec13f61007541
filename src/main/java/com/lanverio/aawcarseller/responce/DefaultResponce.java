package com.lanverio.aawcarseller.responce;

/**
 * The answer to auth/request: {"status": true, "message": "..."}.
 */
public class DefaultResponce {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
