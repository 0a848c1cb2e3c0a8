/*
 * Sends a comment setting to the server and reports the result to the attached view: the raw
 * response object on success, or the error code and message on failure.
 */
package com.jalrodex.xiaopa.business.menu.setting.commentsetting;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CommentSettingPresenter extends BasePresenter<ICommentSettingView> {
    /**
     * The argument is the only parameter, under the key "comment"; HashMap accepts null, so a null
     * argument is still added.
     */
    public void requestCommentSetting(String comment){
        HashMap<String, String> params = new HashMap<>();
        params.put("comment", comment);
        networkRequest.get("https://api.example/setting", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object object) {
                hideProgress();
                getView().onLoadSuccess(object,true);
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }

}
