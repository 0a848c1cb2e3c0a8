/*
 * Holds the absolute endpoint used for image uploads.
 */
package com.jalrodex.common.network;

public class UrlName {

    public static final String UPLOAD_IMAGE = "http://service.example/upload/img";
}
