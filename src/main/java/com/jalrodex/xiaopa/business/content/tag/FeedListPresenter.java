/*
 * Loads feeds for a topic or an address in pages. setUrl picks the endpoint once, loadData fetches
 * the first page with progress shown, and loadDataMore fetches later pages from the same url. Each
 * stores the inherited isEnd and wp before telling the view whether to replace or append.
 */
package com.jalrodex.xiaopa.business.content.tag;

import android.text.TextUtils;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class FeedListPresenter extends BasePresenter<BaseMvpView<FeedListBean>> {

    private String url = "";

    /**
     * Checked in order, so when both ids are present the address endpoint wins; with neither, url
     * keeps its initial empty value.
     */
    void setUrl(String topicId, String addressId) {
        if (!TextUtils.isEmpty(topicId)) {
            url = "http://api.service-host.example/search_topic/feeds";
        }
        if (!TextUtils.isEmpty(addressId)) {
            url = "http://api.service-host.example/search_address/feeds";
        }
    }

    public void loadData(String topicId, String addressId) {
        showFirstProgress();

        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(topicId)) {
            param.put("topicId", topicId);
        }
        if (!TextUtils.isEmpty(addressId)) {
            param.put("addressId", addressId);
        }

        networkRequest.get(url, param, true, new NetworkCallback<FeedListBean>() {
            @Override
            public void onSuccess(FeedListBean response) {
                hideProgress();
                // Page state is updated before the view callback, so a pull-up triggered from
                // onLoadSuccess already sees the new isEnd.
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int errCode, String error) {
                hideProgress();
                getView().onError(errCode, error);
            }
        });
    }

    public void loadDataMore() {
        // Unlike loadData, this neither shows nor hides progress.
        networkRequest.get(url, argsAddWp(null), true, new NetworkCallback<FeedListBean>() {
            @Override
            public void onSuccess(FeedListBean response) {
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, false);
            }

            @Override
            public void onFail(int errCode, String error) {
                getView().onError(errCode, error);
            }
        });
    }
}
