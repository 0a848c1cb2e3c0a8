/*
 * Sends the network requests for the photo release screen. uploadPhoto checks that the file
 * exists, posts it as an image and returns the server URL together with the original local path
 * through onUploadPhotoSuc. release builds a parameter map and sends the publish request, then
 * reports onLoadSuccess or onError to the view. Each of these paths shows progress first and hides
 * it in every branch.
 */
package com.jalrodex.xiaopa.business.release.photos;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.XMToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleasePhotosPresenter extends BasePresenter<IReleasePhotosView> {
    /**
     * Optional fields are left out when null or empty, and photos are always sent as a JSON array,
     * for example ["a.jpg","b.jpg"]; a null list is serialized by Gson as "null".
     */
    void release(String type, String cover, List<String> photos, String content, String categoryId, String address) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("cover", cover);
        params.put("photos", new Gson().toJson(photos));
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        networkRequest.get("https://app.example/feed_publish/publish", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                hideProgress();
                getView().onError(errorCode, msg);
            }
        });
    }

    void uploadPhoto(final String photoPath) {
        showProgress();
        final File file = new File(photoPath);
        // A missing file ends with a toast and no view callback, so the current cover stays as it
        // is.
        if (!file.exists()) {
            hideProgress();
            XMToast.makeText("文件不存在", Toast.LENGTH_SHORT).show();
        } else {
            networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, file, true, new NetworkCallback<UploadImageBean>() {
                @Override
                protected void onSuccess(UploadImageBean data) {
                    hideProgress();
                    // When the response has no data, progress is hidden but the view is not
                    // notified.
                    if (data != null) {
                        // photoPath is captured as final, so the callback returns the same local
                        // path that was uploaded.
                        getView().onUploadPhotoSuc(data.getUrl(), photoPath);
                    }
                }

                @Override
                protected void onFail(int errorCode, String msg) {
                    hideProgress();
                    getView().onError(errorCode, msg);
                }
            });
        }
    }
}
