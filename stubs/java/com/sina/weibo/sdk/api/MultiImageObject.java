package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

/** Stand-in for the Weibo SDK's several-images part of a message (not served here). */
public class MultiImageObject {

    public void setImageList(ArrayList<Uri> list) {
    }
}
