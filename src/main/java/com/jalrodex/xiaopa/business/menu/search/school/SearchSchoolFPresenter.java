/*
 * Runs paged school searches by keyword, and follow requests for a user, for an
 * ISearchSchoolFView. search requests the first page of matches. searchMore repeats the keyword
 * together with the wp saved from the latest successful response, so it must follow a successful
 * search with the same keyword. Both success paths update the inherited isEnd and wp before
 * calling onSearchSuc, with true for a first page and false for an appended page.
 */
package com.jalrodex.xiaopa.business.menu.search.school;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SearchSchoolFPresenter extends BasePresenter<ISearchSchoolFView> {

    /**
     * 搜索关键词
     */
    public void search(String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);


        networkRequest.get("http://api.sample-host.example/school/search", params, true,
                new NetworkCallback<SearchSchoolFBean>() {
                    @Override
                    public void onSuccess(SearchSchoolFBean response) {
                        hideProgress();
                        isEnd = response.isIsEnd();
                        wp = response.getWp();
                        getView().onSearchSuc(response, true);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideProgress();
                        getView().onError(code, msg);
                    }
                });

    }

    /**
     * 搜索更多
     */
    public void searchMore(String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        // wp changes only on success, so a failed searchMore can be retried and will ask for the
        // same page again.
        params.put("wp", wp);

        networkRequest.get("http://api.sample-host.example/school/search", params, true,
                new NetworkCallback<SearchSchoolFBean>() {
                    @Override
                    public void onSuccess(SearchSchoolFBean response) {
                        hideProgress();
                        isEnd = response.isIsEnd();
                        wp = response.getWp();
                        getView().onSearchSuc(response, false);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideProgress();
                        getView().onError(code, msg);
                    }
                });

    }


    /**
     * The endpoint is supplied by the caller and the userId is sent under the babyId key. The
     * untyped callback discards the response and only reports getAttentionStatusSuc.
     */
    public void requestAttention(String attentionUrl, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("babyId", userId);

        networkRequest.get(attentionUrl, map, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().getAttentionStatusSuc();
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }
}
