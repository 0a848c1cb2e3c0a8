package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's sign-in error (not served here); the stand-in sign-in never fails. */
public class WbConnectErrorMessage {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
