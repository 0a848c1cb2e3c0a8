/*
 * A read-only holder for one announcement's title and content, which NotificationDetailActivity
 * shows.
 */
package com.jalrodex.xiaopa.business.menu.msg.notificationdetail;

public class NotificationDetailBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
