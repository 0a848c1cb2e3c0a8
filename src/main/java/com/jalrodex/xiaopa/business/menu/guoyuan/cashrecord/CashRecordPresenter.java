/*
 * Fetches the withdrawal record list in one request and passes the parsed CashRecordBean, or the
 * failure code and message, to the view.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.cashrecord;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class CashRecordPresenter extends BasePresenter<ICashRecordView>  {
    public void requestCashRecord() {
        // The parsed bean is passed to onLoadSuccess with the flag set to true.
        networkRequest.get("https://app.service.example/mall_withdraw", null, true, new NetworkCallback<CashRecordBean>() {
            @Override
            protected void onSuccess(CashRecordBean o) {
                getView().onLoadSuccess(o,true);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                getView().onError(code,errorMsg);
            }
        });
    }
}
