/*
 * Uploads the JSON contact list to the contacts search endpoint and sends follow or unfollow
 * requests for the contacts screen. Upload results reach onLoadSuccess with isRefresh true. A
 * successful follow request calls getAttentionStatusSuc, and failures of either request go to
 * onError.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class PhoneContactsPresenter extends BasePresenter<IPhoneContactsView> {


    /**
     * 请求通讯录用户
     */
    public void uploadContacts(String json) {
        HashMap<String, String> params = new HashMap<>();
        // The whole JSON array travels as one query parameter named contacts on a GET request, so
        // its length grows with the number of contacts.
        params.put("contacts", json);
        networkRequest.get("https://api.example/search_user/contacts", params, true, new NetworkCallback<PhoneContactsBean>() {

            @Override
            protected void onSuccess(PhoneContactsBean bean) {
                hideProgress();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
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
        // The raw callback ignores the response body; only success or failure is passed on.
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
}
