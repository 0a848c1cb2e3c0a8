package com.jalrodex.xiaopa.business.release.uploadvideo;

/** The upload token for qiniu (utils_qiniu/gettoken). */
public class QiniuTokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
