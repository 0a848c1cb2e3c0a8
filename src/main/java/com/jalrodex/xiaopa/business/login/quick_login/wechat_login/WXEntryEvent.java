package com.jalrodex.xiaopa.business.login.quick_login.wechat_login;

/** Posted by the WeChat entry when an authorisation came back; the user is in pref "we_chat_login_user_bean". */
public class WXEntryEvent {
}
