package com.jalrodex.xiaopa.business.login.quick_login.wechat_login;

/** The WeChat user who authorised the app, kept as JSON in pref "we_chat_login_user_bean". */
public class WXLoginUserBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
