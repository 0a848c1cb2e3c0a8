/*
 * Runs keyword searches for tags and pages through the results. search starts a fresh query behind
 * a first-load progress indicator, while searchMore sends the keyword plus the wp value saved from
 * the last response. Both callbacks store isEnd and wp and pass the bean to the view, with
 * isRefresh true for search and false for searchMore. A search must therefore succeed before
 * searchMore has a wp to send.
 */
package com.jalrodex.xiaopa.business.menu.search.tag;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SearchTagsPresenter extends BasePresenter<ISearchTagsView> {


    public void search(String keyWord) {
        showFirstProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyWord);
        networkRequest.get("http://api.example/search_topic/topics", params, true, new NetworkCallback<SearchTagBean>() {
            @Override
            public void onSuccess(SearchTagBean response) {
                hideProgress();
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onSearchSuc(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void searchMore(String keyWord) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyWord);
        // wp comes from the last successful response; before any, it holds the presenter's initial
        // value.
        params.put("wp", wp);
        networkRequest.get("http://api.example/search_topic/topics", params, true, new NetworkCallback<SearchTagBean>() {
            @Override
            public void onSuccess(SearchTagBean response) {
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onSearchSuc(response, false);
            }

            @Override
            public void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }
}
