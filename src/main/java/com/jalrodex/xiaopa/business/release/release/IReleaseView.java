package com.jalrodex.xiaopa.business.release.release;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.release.uploadvideo.QiniuTokenBean;

public interface IReleaseView extends BaseMvpView {

    void onLoadTokenSuc(QiniuTokenBean response);

    /**
     * Gives the uploaded cover's server url and the local path it was uploaded from.
     */
    void onUpLoadImgSuc(String url, String imgFilePath);

    void onReleaseSuc(ReleaseShareBean response);
}
