/*
 * Loads the orchard home data and runs a cash check against the server, reporting each result to
 * the view.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class GuoyuanHomePresenter extends BasePresenter<IGuoyuanHomeView>{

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

    public void requestCashCheck() {
        // The progress indicator is shown before the request, and each callback hides it before
        // notifying the view, so it is cleared whether the check passes or fails.
        showProgress();
        networkRequest.get("https://app.service.example/reward_gold/check", null, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                hideProgress();
                // Success carries no data to the view; only the fact that the check passed.
                getView().onCheckSuc();
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                hideProgress();
                getView().onError(code,errorMsg);
            }
        });
    }
}
