/*
 * Runs the two network requests the release screen needs and hands each result to the attached
 * IReleaseView. One fetches an upload token as a QiniuTokenBean; the other posts a local image
 * file and reports the URL that comes back. Both failure paths call the same onError, so the view
 * cannot tell from that callback which request failed.
 */
package com.jalrodex.xiaopa.business.release.release;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.xiaopa.business.release.uploadvideo.QiniuTokenBean;

import java.io.File;

public class ReleasePresenter extends BasePresenter<IReleaseView> {


    public void downLoadToken() {
        networkRequest.get("https://app.sample.example/utils_qiniu/gettoken", null, true, new NetworkCallback<QiniuTokenBean>() {
            @Override
            protected void onSuccess(QiniuTokenBean response) {
                getView().onLoadTokenSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }


    /**
     * Shows progress before posting and hides it in both the success and failure callbacks, so
     * each upload that starts ends with the indicator dismissed. imgPath is final because the
     * success callback hands it back beside the returned URL, giving the view both the remote
     * address and the local path it started from.
     */
    public void upLoadImg(final String imgPath) {
        showProgress();
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {

            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                getView().onUpLoadImgSuc(imgUrl, imgPath);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
