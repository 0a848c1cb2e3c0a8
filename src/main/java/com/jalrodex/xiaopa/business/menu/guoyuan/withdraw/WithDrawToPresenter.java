/*
 * Fetches the bound withdrawal account and submits withdrawal requests, passing each network
 * result to the attached view. Neither method reads or writes presenter state, so they can be
 * called in any order. Both send failures to the view's onError with the code and message.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.withdraw;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.ChardAccountDetailBean;

import java.util.HashMap;

/**
 * desc : 提现至
 */


public class WithDrawToPresenter extends BasePresenter<IWithDrawToView> {

    /**
     * Sends no parameters and passes the account detail to the view, flagged true as a first load.
     */
    public void requestBindAccountDetail() {
        networkRequest.get("https://app.host.example/reward_orchard/account", null, true
                , new NetworkCallback<ChardAccountDetailBean>() {
                    @Override
                    protected void onSuccess(ChardAccountDetailBean result) {
                        getView().onLoadSuccess(result, true);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        getView().onError(error, msg);
                    }
                });
    }

    /**
     * Sends count unchanged as the amount parameter; the success body is ignored and only
     * onWithDrawSuc is signalled.
     */
    public void requestWithDraw(String count) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("amount", count);
        networkRequest.get("https://app.host.example/reward_orchard/withdraw", paramsMap, true
                , new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        getView().onWithDrawSuc();
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        getView().onError(error, msg);
                    }
                });
    }

}
