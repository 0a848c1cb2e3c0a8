package com.jalrodex.xiaopa.business.menu.guoyuan.bindzhifubao;

/** The bound Alipay account: the holder's name and the account. */
public class ChardAccountDetailBean {

    private String name;
    private String account;

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }
}
