package com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome;

/** The garden: how much fruit there is and how much money can be withdrawn. */
public class GuoyuanHomeBean {

    private String fruit;
    private String money;

    public String getFruit() {
        return fruit;
    }

    public String getMoney() {
        return money;
    }
}
