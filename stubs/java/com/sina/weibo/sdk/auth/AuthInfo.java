package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's app key holder (not served here); the app only declares one. */
public class AuthInfo {
}
