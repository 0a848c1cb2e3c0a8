/*
 * Submits advice text to the server under the key "content". The view learns only whether the
 * request worked, because the response object is dropped and adviceSuc takes no arguments.
 */
package com.jalrodex.xiaopa.business.menu.setting.giveadvice;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class GiveAdvicePresenter extends BasePresenter<IGiveAdviceView> {
    public void requestAdvice(String content){
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        networkRequest.get("http://api.example/support", params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object object) {
                hideProgress();
                getView().adviceSuc();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }

}
