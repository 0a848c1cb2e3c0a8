package com.jalrodex.xiaopa.business.menu.search.user;

/**
 * One Weibo friend: its Weibo id and screen name.
 */
public class WeiboInfo {
    public String openId;
    public String name;
}
