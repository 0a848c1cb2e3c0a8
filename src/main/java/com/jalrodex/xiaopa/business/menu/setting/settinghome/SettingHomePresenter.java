/*
 * Runs the settings screen's two network calls: one loads a SettingHomeBean and hands it to
 * onLoadSuccess, the other sends a single third-party id and reports bindSuccess. Both show
 * progress before the request, hide it on success and on failure, and route failures to the view's
 * onError.
 */
package com.jalrodex.xiaopa.business.menu.setting.settinghome;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SettingHomePresenter extends BasePresenter<ISettingHomeView> {
    public void requestSettingInfo() {
        showProgress();
        networkRequest.get("http://app.service.example/setting/info", null, true, new NetworkCallback<SettingHomeBean>() {
            @Override
            protected void onSuccess(SettingHomeBean settingHomeBean) {
                hideProgress();
                getView().onLoadSuccess(settingHomeBean, true);
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }

    /**
     * Only the first non-empty id is sent, checked weibo, then wechat, then qq; e.g. (null, "-1",
     * "abc") sends just wechatId=-1. If all three are empty the request goes out with no
     * parameters.
     */
    public void requestBindThirdPart(String weiboId, String wechatId, String qqId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(weiboId)) {
            params.put("weiboId", weiboId);
        } else if (!TextUtils.isEmpty(wechatId)) {
            params.put("wechatId", wechatId);
        } else if (!TextUtils.isEmpty(qqId)) {
            params.put("qqId", qqId);
        }
        networkRequest.get("https://app.service.example/setting", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object data) {
                hideProgress();
                getView().bindSuccess();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                hideProgress();
                getView().onError(errorCode, message);
            }
        });
    }
}
