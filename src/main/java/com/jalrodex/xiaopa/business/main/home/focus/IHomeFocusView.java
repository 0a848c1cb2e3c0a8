/*
 * Callbacks a home focus view implements on top of BaseMvpView for HomeDiscoverBean results: Qiniu
 * upload token loading, releasing a post, uploading photos with progress, and the failure of each
 * step.
 */
package com.jalrodex.xiaopa.business.main.home.focus;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.business.release.release.ReleaseShareBean;
import com.jalrodex.xiaopa.business.release.uploadvideo.QiniuTokenBean;

import java.util.List;

public interface IHomeFocusView extends BaseMvpView<HomeDiscoverBean> {
    void onLoadTokenSuc(QiniuTokenBean bean);
    void onLoadTokenFail(int state, String msg);
    void onReleaseSuc(ReleaseShareBean bean);
    void onReleaseFail(int state,String msg);
    void onUploadPhotosSuc(List<String> fileKeys);
    void onUploadPhotosFail();
    void onReleasePhotosFail(int statue,String message);
    void onUploadPhotoProgress(double percent);
}
