/*
 * Fetches one announcement by its notifyId, which is sent as a query parameter, and hands the
 * NotificationDetailBean to the view. Unlike the list presenters it keeps no paging state, and it
 * hides the progress indicator on both success and failure before the view is told.
 */
package com.jalrodex.xiaopa.business.menu.msg.notificationdetail;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NotificationDetailPresenter extends BasePresenter<INotificationDetailView> {

    public void requestNotificationDetail(String notifyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("notifyId", notifyId);
        networkRequest.get("http://api.sample-host.example/notify_Announcement", map, true, new NetworkCallback<NotificationDetailBean>() {
            @Override
            protected void onSuccess(NotificationDetailBean notificationDetailBean) {
                hideProgress();
                getView().onLoadSuccess(notificationDetailBean,true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code,msg);
            }
        });
    }
}
