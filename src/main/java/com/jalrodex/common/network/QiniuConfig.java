package com.jalrodex.common.network;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;

/**
 * The qiniu upload configuration. With the {@value HttpConnection#SERVER_PROPERTY} setting the
 * uploads go to that server (see {@link HttpConnection#resolve}) as form uploads of any size, and
 * the SDK sends no upload logs of its own; unset, it is qiniu's default configuration.
 */
public class QiniuConfig {

    public static Configuration create() {
        Configuration.Builder builder = new Configuration.Builder();
        if (!TextUtils.isEmpty(System.getProperty(HttpConnection.SERVER_PROPERTY))) {
            com.qiniu.android.collect.Config.isUpload = false;
            builder.zone(FixedZone.zone0).putThreshhold(Integer.MAX_VALUE).urlConverter(new UrlConverter() {
                @Override
                public String convert(String url) {
                    return HttpConnection.resolve(url);
                }
            });
        }
        return builder.build();
    }
}
