/*
 * Queries the same student-type configuration endpoint as SchoolTypePresenter but filters by the
 * categories parameter. The parsed VideoTypeBean, or the error, goes to IVideoTypeView once
 * progress is hidden.
 */
package com.jalrodex.xiaopa.business.channel.videotype;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class VideoTypePresenter extends BasePresenter<IVideoTypeView> {

    public void requestVideoType(String parentId) {
        // Left null for an empty parentId, so the request carries no parameter map; otherwise it
        // holds only categories.
        HashMap<String, String> hashMap = null;
        if (!TextUtils.isEmpty(parentId)) {
            hashMap = new HashMap<>();
            hashMap.put("categories", parentId);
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
