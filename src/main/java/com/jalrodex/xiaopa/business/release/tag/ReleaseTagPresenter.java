/*
 * Fetches tag data for the tag screen and reports it to IReleaseTagView: a fixed tag list, a first
 * search page, and further search pages. The first-page search and the next-page search share
 * isEnd and wp. Each success overwrites both, so searchTagMore continues from whichever page
 * arrived last.
 */
package com.jalrodex.xiaopa.business.release.tag;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ReleaseTagPresenter extends BasePresenter<IReleaseTagView> {


    public void loadTag() {
        networkRequest.get("https://app.sample.example/feed_publish/tags", null, true, new NetworkCallback<ReleaseTagBean>() {
            @Override
            protected void onSuccess(ReleaseTagBean response) {
                hideProgress();
                getView().onLoadTagSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    public void searchTag(String keyword) {
        // An empty or null keyword leaves the parameter out entirely rather than sending an empty
        // value.
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        networkRequest.get("https://app.sample.example/search_topic/topics", params, true, new NetworkCallback<ReleaseTagBean.TagListBean>() {
            @Override
            protected void onSuccess(ReleaseTagBean.TagListBean response) {
                hideProgress();
                getView().onSearchSuc(response, true);
                // These are set after the view is updated. The wp recorded here is what
                // searchTagMore sends with its next request.
                isEnd = response.isIsEnd();
                wp = response.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }

    public void searchTagMore(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike searchTag, keyword and wp are put even when null, and no progress is shown first.
        // On failure it only calls hideProgress and never notifies the view.
        params.put("keyword", keyword);
        params.put("wp", wp);
        networkRequest.get("https://app.sample.example/search_tag/search", params, true, new NetworkCallback<ReleaseTagBean.TagListBean>() {
            @Override
            protected void onSuccess(ReleaseTagBean.TagListBean response) {
                getView().onSearchSuc(response, false);
                isEnd = response.isIsEnd();
                wp = response.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
            }
        });
    }
}
