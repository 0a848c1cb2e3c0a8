/*
 * Requests the student-type configuration from the server, filtered by student types and
 * categories. The parsed ChannelBean, or the error code and message, goes to the attached
 * INewChannelView after the inherited progress indicator is hidden.
 */
package com.jalrodex.xiaopa.business.channel.channel;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NewChannelPresenter extends BasePresenter<INewChannelView> {

    public void requestChannelList(String studentTypes, String categories) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The literal text "null" counts as missing, so it is never sent as a studentTypes filter.
        if(!TextUtils.isEmpty(studentTypes) && !"null".equals(studentTypes)) {
            hashMap.put("studentTypes", studentTypes);
        }
        if (!TextUtils.isEmpty(categories)) {
            hashMap.put("categories", categories);
        }
        networkRequest.get("http://api.service-host.example/config/student_type", hashMap, true, new NetworkCallback<ChannelBean>() {
            @Override
            protected void onSuccess(ChannelBean channelBean) {
                hideProgress();
                getView().onLoadSuccess(channelBean, true);
            }

            @Override
            protected void onFail(int errCode, String error) {
                hideProgress();
                getView().onError(errCode, error);
            }
        });
    }
}
