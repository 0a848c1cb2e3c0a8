/*
 * The view contract of one announcement, which receives a NotificationDetailBean.
 */
package com.jalrodex.xiaopa.business.menu.msg.notificationdetail;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INotificationDetailView extends BaseMvpView<NotificationDetailBean> {
}
