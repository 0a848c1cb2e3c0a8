/*
 * Runs paged school searches against one endpoint and passes each page to the view. search asks
 * for the first page and searchMore asks for the next one by sending the cursor wp. Both callbacks
 * store isEnd and wp in fields inherited from BasePresenter, so each searchMore continues from the
 * last successful response. searchMore therefore depends on an earlier successful search for its
 * cursor.
 */
package com.jalrodex.xiaopa.business.menu.search.searchschool;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.xiaopa.business.menu.search.school.SearchSchoolFBean;

import java.util.HashMap;
import java.util.Map;

public class SearchSchoolPresenter extends BasePresenter<ISearchSchoolView> {
    /**
     * 检索学校
     *
     * @param keyWord     关键词
     * @param studentType 学校的类型(可不传）
     */
    public void search(String keyWord, String studentType) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        // studentType is sent only when it is non-empty, so null or "" leaves the key out and the
        // search has no type filter.
        if (!TextUtils.isEmpty(studentType)) {
            params.put("studentType", studentType);
        }
        networkRequest.get("http://app.example/school/search", params, true, new NetworkCallback<SearchSchoolFBean>() {
            @Override
            public void onSuccess(SearchSchoolFBean response) {
                hideProgress();
                // Saves whether more pages exist and the cursor for the next page; true tells the
                // view to replace its list.
                isEnd = response.isIsEnd();
                wp = response.getWp();
                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                // A failure leaves isEnd and wp unchanged, so calling searchMore again asks for
                // the same page.
                hideProgress();
                getView().onError(code, message);
            }
        });

    }

    /**
     * 检索更多学校
     *
     * @param keyWord     关键词
     * @param studentType 学校的类型(可不传）
     */
    public void searchMore(String keyWord, String studentType) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        if (!TextUtils.isEmpty(studentType)) {
            params.put("studentType", studentType);
        }
        // This is the cursor saved by the previous successful response.
        params.put("wp", wp);
        networkRequest.get("http://app.example/school/search", params, true, new NetworkCallback<SearchSchoolFBean>() {
            @Override
            public void onSuccess(SearchSchoolFBean response) {
                hideProgress();
                isEnd = response.isIsEnd();
                wp = response.getWp();
                // false tells the view to append this page.
                getView().onLoadSuccess(response, false);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });

    }
}
