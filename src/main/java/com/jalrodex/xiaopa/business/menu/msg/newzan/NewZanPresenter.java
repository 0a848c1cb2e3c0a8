/*
 * Pages through the likes list on the notify_dashboard likes endpoint for an INewZanView. The
 * first request carries no parameters, and the More request sends the wp stored from the previous
 * success, so the two must be called in that order. Each callback hides the progress indicator
 * before it updates isEnd and wp or reports the error, and onLoadSuccess gets true for the first
 * page and false for a later one.
 */
package com.jalrodex.xiaopa.business.menu.msg.newzan;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NewZanPresenter extends BasePresenter<INewZanView> {
    public void requestNewZan() {
        networkRequest.get("http://api.sample-host.example/notify_dashboard/likes", null, true, new NetworkCallback<NewZanBean>() {
            @Override
            protected void onSuccess(NewZanBean newZanBean) {
                hideProgress();
                isEnd=newZanBean.isIsEnd();
                wp=newZanBean.getWp();
                getView().onLoadSuccess(newZanBean, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    public void requestNewZanMore() {
        HashMap<String, String> map = new HashMap<>();
        map.put("wp", wp);
        networkRequest.get("http://api.sample-host.example/notify_dashboard/likes", map, true, new NetworkCallback<NewZanBean>() {
            @Override
            protected void onSuccess(NewZanBean newZanBean) {
                hideProgress();
                isEnd=newZanBean.isIsEnd();
                wp=newZanBean.getWp();
                getView().onLoadSuccess(newZanBean, false);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

}
