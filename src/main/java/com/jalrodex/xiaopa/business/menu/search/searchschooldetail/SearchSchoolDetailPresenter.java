/*
 * Loads the feed for one school in pages from a single endpoint, keyed by schoolId. The first
 * request takes no cursor; requestSearchSchoolDetailMore adds wp, the cursor that the last success
 * stored in the inherited field. Both success paths update isEnd and wp, so a load-more call must
 * follow a successful first load for the same school.
 */
package com.jalrodex.xiaopa.business.menu.search.searchschooldetail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SearchSchoolDetailPresenter extends BasePresenter<ISearchSchoolDetailView> {

    /**
     * 请求搜索学校详情(单个)
     *
     * @param schoolId 学校id
     */
    public void requestSearchSchoolDetail(String schoolId) {
        HashMap<String, String> params = new HashMap<>();
        // Only schoolId is sent, so the server starts from its first page.
        params.put("schoolId", schoolId);
        networkRequest.get("http://app.example/school/feed", params, true, new NetworkCallback<SearchSchoolDetailBean>() {
            @Override
            protected void onSuccess(SearchSchoolDetailBean response) {
                hideProgress();
                // Keeps the end flag and next cursor for later load-more calls; true makes the
                // view replace its data.
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            protected void onFail(int code, String message) {
                // A failure leaves wp as it was, so a retry requests the same page again.
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    /**
     * 请求搜索学校详情更多(单个)
     *
     * @param schoolId 学校id
     */
    public void requestSearchSchoolDetailMore(String schoolId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("schoolId", schoolId);
        // Reuses the cursor from the previous success; a different schoolId here would be paged
        // with another school's cursor.
        params.put("wp", wp);
        networkRequest.get("http://app.example/school/feed", params, true, new NetworkCallback<SearchSchoolDetailBean>() {
            @Override
            protected void onSuccess(SearchSchoolDetailBean response) {
                hideProgress();
                isEnd = response.isIsEnd();
                wp = response.getWp();
                // false makes the view append this page.
                getView().onLoadSuccess(response, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }
}
