/*
 * Loads the orchard home data from the same endpoint and into the same GuoyuanHomeBean type that
 * GuoyuanHomePresenter uses. The result goes to this view's onLoadSuccess with the flag set to
 * true, and errors go to onError.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.firstpage;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome.GuoyuanHomeBean;

public class FirstGuoyuanPresenter extends BasePresenter<IFirstGuoyuanView>{
    public void requestGuoyuanHome() {
        networkRequest.get("https://app.service.example/reward_orchard", null, true, new NetworkCallback<GuoyuanHomeBean>() {
            @Override
            protected void onSuccess(GuoyuanHomeBean guoyuanHomeBean) {
                getView().onLoadSuccess(guoyuanHomeBean,true);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                getView().onError(code,errorMsg);
            }
        });
    }
}
