package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's media part of a message (not served here): image or web page. */
public abstract class BaseMediaObject {

    public String identify;
    public String title;
    public String description;
}
