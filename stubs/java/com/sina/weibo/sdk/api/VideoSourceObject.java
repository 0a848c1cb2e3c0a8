package com.sina.weibo.sdk.api;

import android.net.Uri;

/** Stand-in for the Weibo SDK's video part of a message (not served here). */
public class VideoSourceObject {

    public Uri videoPath;
}
