/*
 * Searches topics or addresses in pages and reports results through onSearchSuc. setUrl picks the
 * endpoint from the type, and both requests read that url. search loads the first page with a
 * progress display; searchMore sends the stored cursor wp. Both save isEnd and wp from each
 * successful response for the next call.
 */
package com.jalrodex.xiaopa.business.menu.search.tag;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SearchTagPresenter extends BasePresenter<ISearchTagView> {
    /**
     * Stays empty until setUrl is called.
     */
    private String url = "";

    /**
     * Any type other than "address", including null, selects the topics endpoint.
     */
    public void setUrl(String type) {
        url = "http://app.example/search_topic/topics";
        if (TextUtils.equals(type, "address")) {
            url = "http://app.example/search_address/addresses";
        }
    }

    public void search(String keyWord) {
        // Only the first-page request shows a progress display; searchMore neither shows nor hides
        // one.
        showFirstProgress();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord); // 可传可不传值，当不传的时候，默认推荐条目；
        }
        networkRequest.get(url, params, true, new NetworkCallback<SearchTagBean>() {
            @Override
            public void onSuccess(SearchTagBean response) {
                hideProgress();
                // Stores the end flag and cursor; true asks the view to replace its list.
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


    /**
     * 检索更多话题或地点
     *
     * @param keyWord 关键词
     */
    public void searchMore(String keyWord) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord); // 可传可不传值，当不传的时候，默认推荐条目；
        }
        // The cursor comes from the last successful response, so searchMore needs an earlier
        // successful search.
        params.put("wp", wp);
        networkRequest.get(url, params, true, new NetworkCallback<SearchTagBean>() {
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
