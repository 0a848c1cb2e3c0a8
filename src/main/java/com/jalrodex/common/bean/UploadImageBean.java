package com.jalrodex.common.bean;

/** Answer of an image upload: where the stored image is served from. */
public class UploadImageBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
