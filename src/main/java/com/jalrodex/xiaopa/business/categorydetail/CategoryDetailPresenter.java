/*
 * Loads a category's feed page by page from one endpoint and reports each result back to the view.
 * requestCategoryFeeds fetches the first page and requestCategoryFeedsMore the following ones.
 * Every success stores the response's isEnd flag and wp cursor on the presenter, and the next-page
 * request sends that wp back. requestCategoryFeeds must therefore succeed before
 * requestCategoryFeedsMore is called, so that wp holds a cursor.
 */
package com.jalrodex.xiaopa.business.categorydetail;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class CategoryDetailPresenter extends BasePresenter<ICategoryDetailView> {

    public void requestCategoryFeeds(String categoryId, String schoolId) {
        // The progress indicator is only shown for the first page, while both requests hide it
        // when they finish.
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }
        networkRequest.get("http://app.api.example/search_category/feed",
                params, true, new NetworkCallback<CategoryDetailBean>() {

                    @Override
                    protected void onSuccess(CategoryDetailBean bean) {
                        hideProgress();
                        // Storing isEnd lets the view skip further pull-up requests once the
                        // server reports no more pages.
                        isEnd = bean.isIsEnd();
                        wp = bean.getWp();
                        // true tells the view to replace its data rather than append.
                        getView().onLoadSuccess(bean, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    public void requestCategoryFeedsMore(String categoryId, String schoolId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }
        // wp changes only on success, so a failed next-page request is retried with the same
        // cursor.
        params.put("wp", wp);
        networkRequest.get("http://app.api.example/search_category/feed",
                params, true, new NetworkCallback<CategoryDetailBean>() {

                    @Override
                    protected void onSuccess(CategoryDetailBean bean) {
                        hideProgress();
                        isEnd = bean.isIsEnd();
                        wp = bean.getWp();
                        // false tells the view to append these feeds to the list it already shows.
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
