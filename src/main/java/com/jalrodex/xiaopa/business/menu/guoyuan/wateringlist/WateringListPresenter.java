/*
 * Pages through the watering ranking for a user. requestWaterlist loads the first page. Each later
 * requestWaterlistMore sends back the wp cursor that the previous response stored. After every
 * success isEnd and wp are refreshed, so a first load must come before any call for more.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.wateringlist;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class WateringListPresenter extends BasePresenter<IWateringListView>{
    public void requestWaterlist(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        networkRequest.get("https://app.service.example/reward_rank", map, true, new NetworkCallback<WateringListBean>() {
            @Override
            protected void onSuccess(WateringListBean wateringListBean) {
                // Saving the cursor and end flag here makes the next requestWaterlistMore continue
                // after this page.
                isEnd = wateringListBean.isIsEnd();
                wp = wateringListBean.getWp();
                // true marks a first-page result, while the load-more path passes false.
                getView().onLoadSuccess(wateringListBean, true);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                getView().onError(code, errorMsg);
            }
        });
    }

    public void requestWaterlistMore(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // wp is whatever the last successful response left, and is null if no page has loaded yet.
        map.put("wp", wp);
        networkRequest.get("https://app.service.example/reward_rank", map, true, new NetworkCallback<WateringListBean>() {
            @Override
            protected void onSuccess(WateringListBean wateringListBean) {
                isEnd = wateringListBean.isIsEnd();
                wp = wateringListBean.getWp();
                getView().onLoadSuccess(wateringListBean, false);
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                // On failure the cursor is left unchanged, so calling again asks for the same
                // page.
                getView().onError(code, errorMsg);
            }
        });
    }
}
