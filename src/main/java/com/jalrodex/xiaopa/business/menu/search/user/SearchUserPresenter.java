/*
 * Backs the user search screen with paged keyword search, follow and unfollow requests, and share
 * content for WeChat or QQ. search and searchMore hit the same endpoint, and each success stores
 * isEnd and wp for the next page. searchMore sends that stored wp back, so it depends on an
 * earlier successful search. Follow changes report only success, which the fragment answers by
 * searching again.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SearchUserPresenter extends BasePresenter<ISearchUserView> {
    public SearchUserPresenter() {
    }

    public void search(String keyWord) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyWord);
        networkRequest.get("http://api.example/search_user/search", params, true, new NetworkCallback<SearchUserBean>() {
            @Override
            public void onSuccess(SearchUserBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onSearchSuc(bean, true);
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
        // wp from the last successful page; without an earlier successful search it holds the
        // presenter's initial value.
        params.put("wp", wp);
        networkRequest.get("http://api.example/search_user/search", params, true, new NetworkCallback<SearchUserBean>() {
            @Override
            public void onSuccess(SearchUserBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // false tells the view to append these rows rather than replace the list.
                getView().onSearchSuc(bean, false);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
    /**
     * 点击关注
     */
    public void requestAttention(String attentionUrl, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("followed", userId);
        // Raw callback: the response body is ignored and only success or failure reaches the view.
        networkRequest.get(attentionUrl, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().getAttentionStatusSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    public void loadShareInfo(final String type) {
        // No query parameters are sent, so the same share content is fetched for both targets.
        networkRequest.get("http://api.example/search_share", null, true, new NetworkCallback<SearchShareBean>() {
            @Override
            protected void onSuccess(SearchShareBean response) {

                hideProgress();
                // Only exactly "wechat" takes the WeChat path; any other type, including null,
                // goes to QQ.
                if(TextUtils.equals(type,"wechat")){
                    getView().onShareToWechat(response);
                }else{
                    getView().onShareToQQ(response);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

}
