/*
 * Loads the reward ranking of feeds page by page for IMyVideoPaiHangView. requestVideoPaiHang asks
 * for the first page with no parameters, and requestVideoPaiHangMore sends the inherited wp cursor
 * to the same endpoint. Both store isEnd and wp from the response before notifying the view, with
 * isRefresh true for the first page and false for later ones.
 */
package com.jalrodex.xiaopa.business.content.videopaihang;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class MyVideoPaiHangPresenter extends BasePresenter<IMyVideoPaiHangView> {
    public void requestVideoPaiHang() {
        networkRequest.get("https://api.feedhost.example/reward_rank/feed", null, true, new NetworkCallback<PaiHangInfoBean>() {

            @Override
            protected void onSuccess(PaiHangInfoBean response) {
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

    /**
     * wp comes from the last successful response, so this should follow requestVideoPaiHang. A
     * failure leaves the cursor unchanged, so a repeat asks for the same page.
     */
    public void requestVideoPaiHangMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("wp", wp);
        networkRequest.get("https://api.feedhost.example/reward_rank/feed", params, true, new NetworkCallback<PaiHangInfoBean>() {

            @Override
            protected void onSuccess(PaiHangInfoBean response) {
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, false);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }
}
