/*
 * Fetches the student-type configuration for one parent id, sent as the studentTypes parameter.
 * The resulting VideoTypeBean, or the failure, goes to the ISchoolTypeView after progress is
 * hidden.
 */
package com.jalrodex.xiaopa.business.channel.studenttype;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeBean;

import java.util.HashMap;

public class SchoolTypePresenter extends BasePresenter<ISchoolTypeView> {

    public void requestSchoolType(String parentId) {
        // The map stays null when parentId is empty, so no parameter map is passed at all rather
        // than an empty one.
        HashMap<String, String> hashMap = null;
        if (!TextUtils.isEmpty(parentId)) {
            hashMap = new HashMap<>();
            hashMap.put("studentTypes", parentId);
        }
        networkRequest.get("http://api.service-host.example/config/student_type", hashMap, true, new NetworkCallback<VideoTypeBean>() {
            @Override
            protected void onSuccess(VideoTypeBean videoTypeBean) {
                hideProgress();
                getView().onLoadSuccess(videoTypeBean, true);
            }

            @Override
            protected void onFail(int errCode, String error) {
                hideProgress();
                getView().onError(errCode, error);
            }
        });
    }
}
