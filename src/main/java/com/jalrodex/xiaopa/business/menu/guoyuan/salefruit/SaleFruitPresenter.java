/*
 * Sends an amount to the account endpoint that BindZhifubaoPresenter also uses for its detail
 * request. The response is parsed as ChardAccountDetailBean and passed to the view's
 * onLoadSuccess, or the failure goes to onError.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.salefruit;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao.ChardAccountDetailBean;

import java.util.HashMap;

public class SaleFruitPresenter extends BasePresenter<ISaleFruitView>{
    public void requestSaleFruit(String amount) {
        HashMap<String,String> map = new HashMap<>();
        // The amount is sent as given, with no parsing or range check here.
        map.put("amount",amount);
        networkRequest.get("https://app.service.example/reward_orchard/account", map, true, new NetworkCallback<ChardAccountDetailBean>() {
            @Override
            protected void onSuccess(ChardAccountDetailBean schardAccountDetailBean) {
                getView().onLoadSuccess(schardAccountDetailBean, true);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                getView().onError(code,errorMsg);
            }
        });
    }
}
