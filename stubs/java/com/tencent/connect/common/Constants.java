package com.tencent.connect.common;

/** Stand-in for the QQ SDK's constants (not served here): the request code of a QQ login. */
public class Constants {

    public static final int REQUEST_LOGIN = 11101;
}
