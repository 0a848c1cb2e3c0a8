/*
 * Loads the announcement list from the notify_dashboard announcement endpoint page by page for an
 * INotificationView. requestNotification asks for the first page without parameters, and
 * requestNotificationMore sends the wp kept from the last successful response. Each success hides
 * progress, then copies isEnd and wp into the inherited presenter fields before calling
 * onLoadSuccess, with true for the first page and false for a later one.
 */
package com.jalrodex.xiaopa.business.menu.msg.notification;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NotificationPresenter extends BasePresenter<INotificationView> {
    public void requestNotification() {
        networkRequest.get("http://api.sample-host.example/notify_dashboard/announcement", null, true, new NetworkCallback<NotificationBean>() {
            @Override
            protected void onSuccess(NotificationBean notificationBean) {
                hideProgress();
                isEnd=notificationBean.isIsEnd();
                wp=notificationBean.getWp();
                getView().onLoadSuccess(notificationBean,true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code,msg);
            }
        });
    }

    public void requestNotificationMore() {
        HashMap<String, String> map = new HashMap<>();
        // wp is only replaced on success, so after a failure this repeats the request for the same
        // page.
        map.put("wp", wp);
        networkRequest.get("http://api.sample-host.example/notify_dashboard/announcement", map, true, new NetworkCallback<NotificationBean>() {
            @Override
            protected void onSuccess(NotificationBean notificationBean) {
                hideProgress();
                isEnd=notificationBean.isIsEnd();
                wp=notificationBean.getWp();
                getView().onLoadSuccess(notificationBean,false);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code,msg);
            }
        });
    }

}
