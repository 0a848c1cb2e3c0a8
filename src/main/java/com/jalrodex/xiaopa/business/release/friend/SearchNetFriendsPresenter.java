/*
 * Runs the user search by keyword and pages through the results through the shared wp and isEnd
 * fields. requestSearchResults fetches the first page, stores the returned isEnd and wp, and
 * reports with isRefresh true. requestSearchResultsMore sends the stored wp back with the same
 * keyword and reports with false so the view appends. It should only follow a successful first
 * request, because wp comes from the previous response.
 */
package com.jalrodex.xiaopa.business.release.friend;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SearchNetFriendsPresenter extends BasePresenter<ISearchNetFriendsView> {

    public void requestSearchResults(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", key);
        networkRequest.get("http://app.sample-host.example/search_user/search", params, true, new NetworkCallback<SearchNetFriendsBean>() {
            @Override
            protected void onSuccess(SearchNetFriendsBean bean) {
                hideProgress();
                // Both fields are overwritten on each success, so the next
                // requestSearchResultsMore continues from this response.
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void requestSearchResultsMore(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", key);
        // Sends back the wp of the last successful response; if no first request has succeeded
        // yet, this holds whatever wp held before.
        params.put("wp", wp);
        networkRequest.get("http://app.sample-host.example/search_user/search", params, true, new NetworkCallback<SearchNetFriendsBean>() {
            @Override
            protected void onSuccess(SearchNetFriendsBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
