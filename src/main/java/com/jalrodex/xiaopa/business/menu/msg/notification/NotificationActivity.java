/*
 * Shows the announcement list on the shared MsgListActivity screen and sends its page requests to
 * NotificationPresenter.
 */
package com.jalrodex.xiaopa.business.menu.msg.notification;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class NotificationActivity extends MsgListActivity<NotificationBean, INotificationView, NotificationPresenter> implements INotificationView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("公告");
    }

    @NonNull
    @Override
    public NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    /**
     * When more is true NotificationPresenter is asked for the next page; otherwise the list
     * starts again from its first page.
     */
    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestNotificationMore();
        } else {
            presenter.requestNotification();
        }
    }
}
