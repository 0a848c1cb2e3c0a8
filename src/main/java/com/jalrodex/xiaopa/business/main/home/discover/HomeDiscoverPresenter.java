/*
 * Presenter that loads the discover feed, either the first page or the next one. It sends type
 * plus only the filters that are non-empty, and updates the presenter's wp cursor and isEnd flag
 * from each response. The "more" request adds the stored wp, so it relies on a previous successful
 * response. Results go to onLoadSuccess with refresh true for the first page and false for more;
 * failures go to onError.
 */
package com.jalrodex.xiaopa.business.main.home.discover;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class HomeDiscoverPresenter extends BasePresenter<IHomeDiscoverView> {

    /**
     * TextUtils.isEmpty is true for null and "", so absent filters are left out of the query
     * entirely. Example: studentTypes ["1"], schoolId null and categories "" give {type,
     * studentTypes}.
     */
    public void requestDiscover(String type, String studentTypes, String schoolId, String categories) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        if(!TextUtils.isEmpty(studentTypes)){
            params.put("studentTypes",studentTypes);
        }
        if(!TextUtils.isEmpty(categories)){
            params.put("categories",categories);
        }
        if(!TextUtils.isEmpty(schoolId)){
            params.put("schoolId",schoolId);
        }
        networkRequest.get("http://app.shortvideo.example", params, true, new NetworkCallback<HomeDiscoverBean>() {

            @Override
            protected void onSuccess(HomeDiscoverBean bean) {
                hideProgress();
                // The stored wp and isEnd come from this response and drive the next
                // requestDiscoverMore and the fragment's end check.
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

    public void requestDiscoverMore(String type, String studentType, String schoolId, String categories) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // The cursor from the last successful response. The filters below follow the same
        // non-empty rule as requestDiscover.
        params.put("wp", wp);
        if(!TextUtils.isEmpty(studentType)){
            params.put("studentTypes", studentType);
        }
        if(!TextUtils.isEmpty(schoolId)){
            params.put("schoolId",schoolId);
        }
        if(!TextUtils.isEmpty(categories)){
            params.put("categories", categories);
        }

        networkRequest.get("http://app.shortvideo.example", params, true, new NetworkCallback<HomeDiscoverBean>() {

            @Override
            protected void onSuccess(HomeDiscoverBean bean) {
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
