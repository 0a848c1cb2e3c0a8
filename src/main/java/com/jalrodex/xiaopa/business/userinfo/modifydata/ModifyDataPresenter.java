/*
 * Holds the edit-profile screen's three network calls: load the current user, upload an image, and
 * save the changes. Each callback hides the progress indicator, then hands the result or error
 * code and message to the attached view.
 */
package com.jalrodex.xiaopa.business.userinfo.modifydata;

import android.text.TextUtils;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.io.File;
import java.util.HashMap;

/**
 * [修改资料界面Presenter]
 */
public class ModifyDataPresenter extends BasePresenter<IModifyDataView> {
    public void requestUserInfo() {
        networkRequest.get("http://api.service.example/user_me", null, true, new NetworkCallback<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void upLoadImg(String imgPath) {
        // The picked path is wrapped in a File; only the returned URL is passed on to the view.
        networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, new File(imgPath), true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                hideProgress();
                String imgUrl = response.getUrl();
                getView().onUploadImageSuc(imgUrl);
            }

            @Override
            protected void onFail(int code, String err) {
                hideProgress();
                getView().onError(code, err);
            }
        });
    }

    /**
     * name, avatar and gender are always put, even when null. signature is sent only when
     * non-empty, so "" or null leaves the key out.
     */
    public void requestModifyData(String name, String avatar, String gender, String signature) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("avatar", avatar);
        params.put("gender", gender);
        if (!TextUtils.isEmpty(signature)) {
            params.put("signature", signature);
        }

        // A raw callback is used because the response body is not read; success only triggers
        // modifySuc.
        networkRequest.get("http://api.service.example/user_me/changeinfo", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().modifySuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
