/*
 * Binds a payment account and reads the bound one back through the shared network helper.
 * requestBindAliPay sends the name and account as the "name" and "account" parameters.
 * requestBindAlipayDetail asks for the current account detail. The first reports through the
 * view's onLoadSuccess and the second through onBindDetailSuc; both report failures through
 * onError.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class BindZhifubaoPresenter extends BasePresenter<IBindZhifubaoView> {
    public void requestBindAliPay(String aliPayName, String aliPayAccount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", aliPayName);
        map.put("account", aliPayAccount);
        // The untyped callback hands the view the response as a plain Object, so the view must
        // cast it.
        networkRequest.get("https://app.service.example/reward_orchard/bind", map, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object o) {
                getView().onLoadSuccess(o, true);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                getView().onError(code, errorMsg);
            }
        });
    }

    public void requestBindAlipayDetail() {
        // No parameters: the server identifies the account without any sent from here.
        networkRequest.get("https://app.service.example/reward_orchard/account", null, true, new NetworkCallback<ChardAccountDetailBean>() {
            @Override
            protected void onSuccess(ChardAccountDetailBean schardAccountDetailBean) {
                getView().onBindDetailSuc(schardAccountDetailBean);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                getView().onError(code, errorMsg);
            }
        });
    }
}
