package com.lanverio.aawcarseller.responce;

/**
 * The answer to auth/check and auth/logout: {"status": true, "message": "..."}.
 */
public class JsonResponseLogout extends DefaultResponce {
}
