/*
 * Runs a school search by keyword, optionally narrowed by user identity, and a follow-up request
 * that continues it. Each successful response's end flag and wp value are stored on the presenter,
 * and the follow-up sends the stored wp back. The follow-up therefore relies on an earlier
 * successful response having stored wp. Both methods report to the view, and the boolean marks
 * whether a result came from the initial search.
 */
package com.jalrodex.xiaopa.business.login.chooseschool;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ChooseSchoolPresenter extends BasePresenter<IChooseSchoolView> {
    /**
     * @param keyword     学校名称的搜索关键字
     * @param studentType 用户身份
     */
    public void requestSchoolSearch(String keyword, String studentType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // A null or empty identity is left out of the query rather than sent as an empty
        // parameter.
        if (!TextUtils.isEmpty(studentType)) {
            params.put("studentType", studentType);
        }
        networkRequest.get("http://api.host.example/school/search", params, true, new NetworkCallback<ChooseSchoolBean>() {
            @Override
            protected void onSuccess(ChooseSchoolBean chooseSchoolBeans) {
                hideProgress();
                isEnd = chooseSchoolBeans.isIsEnd();
                wp = chooseSchoolBeans.getWp();
                getView().onLoadSuccess(chooseSchoolBeans, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * @param keyword     学校名称的搜索关键字
     * @param studentType 用户身份
     */
    public void requestSchoolSearchMore(String keyword, String studentType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        if (!TextUtils.isEmpty(studentType)) {
            params.put("studentType", studentType);
        }
        // Sends back the wp stored by the last successful response. A failed request leaves wp
        // unchanged, so retrying repeats the same request.
        params.put("wp", wp);
        networkRequest.get("http://api.host.example/school/search", params, true, new NetworkCallback<ChooseSchoolBean>() {
            @Override
            protected void onSuccess(ChooseSchoolBean chooseSchoolBeans) {
                hideProgress();
                isEnd = chooseSchoolBeans.isIsEnd();
                wp = chooseSchoolBeans.getWp();
                getView().onLoadSuccess(chooseSchoolBeans, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
