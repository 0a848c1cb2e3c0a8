/*
 * Loads the reward notification list from the notify_dashboard reward endpoint in pages through
 * the inherited networkRequest, passing results to the INewWaterView. requestNewWater fetches the
 * first page with no parameters, and requestNewWaterMore sends the wp value saved from the last
 * successful response to get the next one. Both success paths store isEnd and wp in inherited
 * presenter state, so a More call needs an earlier successful load.
 */
package com.jalrodex.xiaopa.business.menu.msg.newwater;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NewWaterPresenter extends BasePresenter<INewWaterView> {
    public void requestNewWater() {
        networkRequest.get("http://api.sample-host.example/notify_dashboard/reward", null, true, new NetworkCallback<NewWaterBean>() {
            @Override
            protected void onSuccess(NewWaterBean newWaterBean) {
                isEnd = newWaterBean.isIsEnd();
                wp = newWaterBean.getWp();
                getView().onLoadSuccess(newWaterBean, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().onError(code, msg);
            }
        });
    }

    public void requestNewWaterMore() {
        HashMap<String, String> map = new HashMap<>();
        // A failed request leaves wp unchanged, so calling this again asks for the same page.
        map.put("wp", wp);
        networkRequest.get("http://api.sample-host.example/notify_dashboard/reward", map, true, new NetworkCallback<NewWaterBean>() {
            @Override
            protected void onSuccess(NewWaterBean newWaterBean) {
                isEnd = newWaterBean.isIsEnd();
                wp = newWaterBean.getWp();
                getView().onLoadSuccess(newWaterBean, false);
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().onError(code, msg);
            }
        });
    }

}
