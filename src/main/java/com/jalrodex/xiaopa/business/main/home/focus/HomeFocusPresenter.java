/*
 * Loads the focus feed page by page, fetches an upload token, publishes video and photo posts, and
 * uploads local photos one after another. requestFocus loads the first page and requestFocusMore
 * the next. Both store the inherited isEnd and wp from each response, so every later call
 * continues from the returned position. upLoadPhotos starts a chain in which each successful
 * upload triggers the next one, collecting URLs in photoUrls with photoPosition as the cursor.
 * Results go back to the view through IHomeFocusView callbacks.
 */
package com.jalrodex.xiaopa.business.main.home.focus;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.business.release.release.ReleaseShareBean;
import com.jalrodex.xiaopa.business.release.uploadvideo.QiniuTokenBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFocusPresenter extends BasePresenter<IHomeFocusView> {

    /**
     * When false, the next photo in a chain is not sent and the view is told the upload failed. It
     * defaults to true.
     */
    private boolean isUploadPhotos = true;
    private List<String> photoUrls;
    /**
     * Index into photoPaths of the photo currently being uploaded.
     */
    private int photoPosition;

    public void requestFocus(String type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);

        // The first page is requested without a wp cursor. Success hides the progress indicator
        // and passes true to mark a fresh list.
        networkRequest.get("http://app.sample.example", params, true, new NetworkCallback<HomeDiscoverBean>() {

            @Override
            protected void onSuccess(HomeDiscoverBean response) {

                hideProgress();
                // Saves the end flag and cursor for requestFocusMore.
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    public void requestFocusMore(String type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // Sends the cursor saved by the last successful load, so requestFocus must succeed before
        // this call continues the same feed.
        params.put("wp", wp);

        networkRequest.get("http://app.sample.example", params, true, new NetworkCallback<HomeDiscoverBean>() {

            @Override
            protected void onSuccess(HomeDiscoverBean response) {

                isEnd = response.isIsEnd();
                wp = response.getWp();
                // Passing false tells the view to append this page rather than replace the list.
                getView().onLoadSuccess(response, false);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                getView().onError(errorCode, message);
            }
        });
    }

    public void downLoadToken() {
        networkRequest.get("http://app.sample.example/utils_qiniu/gettoken", null, true, new NetworkCallback<QiniuTokenBean>() {
            @Override
            protected void onSuccess(QiniuTokenBean response) {
                getView().onLoadTokenSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                getView().onLoadTokenFail(errorCode, message);
            }
        });
    }

    /**
     * Publishes a type "1" video post. categoryId and address are sent only when non-empty, and
     * every other field is always put, even when null.
     */
    public void release(String cover, String video, String content, String visible, String title, String categoryId, String address) {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("cover", cover);
        params.put("video", video);
        params.put("content", content);
        params.put("visible", visible);
        params.put("title", title);
        if (!TextUtils.isEmpty(categoryId))
            params.put("categoryId", categoryId);
        if (!TextUtils.isEmpty(address))
            params.put("address", address);

        networkRequest.get("https://app.sample.example/feed_publish/publish", params, true, new NetworkCallback<ReleaseShareBean>() {

            @Override
            protected void onSuccess(ReleaseShareBean response) {

                hideProgress();
                getView().onReleaseSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {

                hideProgress();
                getView().onReleaseFail(errorCode, message);
            }
        });
    }

    void setUploadPhotos(boolean uploadPhotos) {
        this.isUploadPhotos = uploadPhotos;
    }

    void upLoadPhotos(final List<String> photoPaths) {

        // A null or empty list shows a toast and returns without any view callback.
        if (photoPaths == null || photoPaths.isEmpty()) {
            Toast toast = XMToast.makeText("图片为空", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        // Each call starts a fresh list and cursor, so a new chain begins at photo 0.
        photoUrls = new ArrayList<>();
        photoPosition = 0;
        upLoadPhoto(photoPaths.get(photoPosition), photoPaths);
    }

    private void upLoadPhoto(String photoPath, final List<String> photoPaths) {

        File file = new File(photoPath);
        // A missing file stops the chain and reports failure. URLs collected earlier are not
        // passed to the view.
        if (!file.exists()) {
            Toast toast = XMToast.makeText("文件不存在", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            getView().onUploadPhotosFail();
        } else {

            if (!isUploadPhotos) {
                getView().onUploadPhotosFail();
            } else {

                networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, file, true, new NetworkCallback<UploadImageBean>() {

                    @Override
                    protected void onSuccess(UploadImageBean bean) {

                        hideProgress();
                        // Progress is computed before the current URL is added. With 4 photos, the
                        // first success reports 0/4 = 0.0 and the last reports 3/4 = 0.75.
                        getView().onUploadPhotoProgress(photoUrls.size() * 1d / photoPaths.size());
                        // A null response adds no URL, but the chain still moves on to the next
                        // photo.
                        if (bean != null)
                            photoUrls.add(bean.getUrl());
                        photoPosition++;
                        // The next upload starts only from this success callback, so uploads run
                        // one at a time and the URLs keep the order of photoPaths.
                        if (photoPosition < photoPaths.size()) {
                            upLoadPhoto(photoPaths.get(photoPosition), photoPaths);
                        } else {
                            // Completion is reported only when the last response is non-null;
                            // a null one ends the chain as a failure.
                            if (bean != null)
                                getView().onUploadPhotosSuc(photoUrls);
                            else
                                getView().onUploadPhotosFail();
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String message) {
                        hideProgress();
                        // Any failed upload ends the chain, and the later photos are not sent.
                        getView().onUploadPhotosFail();
                    }
                });
            }
        }
    }

    /**
     * Publishes a type "2" photo post, with the photo URLs sent as one JSON array string. Unlike
     * release, content is optional here, and this call shows the progress indicator itself.
     */
    void releasePhotos(String cover, List<String> photos, String content, String categoryId, String address) {

        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("cover", cover);
        params.put("photos", new Gson().toJson(photos));
        if (!TextUtils.isEmpty(content))
            params.put("content", content);
        if (!TextUtils.isEmpty(categoryId))
            params.put("categoryId", categoryId);
        if (!TextUtils.isEmpty(address))
            params.put("address", address);

        networkRequest.get("https://app.sample.example/feed_publish/publish", params, true, new NetworkCallback<ReleaseShareBean>() {

            @Override
            protected void onSuccess(ReleaseShareBean response) {

                hideProgress();
                getView().onReleaseSuc(response);
            }

            @Override
            protected void onFail(int errorCode, String message) {

                hideProgress();
                getView().onReleasePhotosFail(errorCode, message);
            }
        });
    }
}
