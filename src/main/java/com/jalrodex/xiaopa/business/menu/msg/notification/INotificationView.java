/*
 * The view contract of the announcement list, which receives NotificationBean pages.
 */
package com.jalrodex.xiaopa.business.menu.msg.notification;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INotificationView extends BaseMvpView<NotificationBean> {
}
