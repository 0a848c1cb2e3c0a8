/*
 * Requests visibility-permission data from a fixed endpoint with a single GET and passes the
 * parsed AuthBean to the attached view. Success and failure each hide the progress indicator
 * before calling the view.
 */
package com.jalrodex.xiaopa.business.release.visiable;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * [查看权限]
 */
public class AuthPresent extends BasePresenter<BaseMvpView<AuthBean>> {

    public void loadData() {
        networkRequest.get("https://api.service.example/feed_publish/visible", null, true, new NetworkCallback<AuthBean>() {
            @Override
            protected void onSuccess(AuthBean response) {
                hideProgress();
                // The true value fills the view's second onLoadSuccess argument, the one the
                // edit-profile screen names isManual.
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
