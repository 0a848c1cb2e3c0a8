/*
 * Fetches the message dashboard summary with no parameters and passes it to the tab view as a
 * first load, or passes the error code and message on failure. In both cases the progress
 * indicator is hidden first, and no paging state is kept.
 */
package com.jalrodex.xiaopa.business.menu.msg.msghome;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class TabMsgPresenter extends BasePresenter<ITabMsgView> {
    public void requstMsgNum() {
        networkRequest.get("https://app.host.example/notify_dashboard", null, true
                , new NetworkCallback<TabMsgBean>() {
                    @Override
                    protected void onSuccess(TabMsgBean result) {
                        hideProgress();
                        getView().onLoadSuccess(result, true);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().onError(error, msg);
                    }
                });
    }
}
