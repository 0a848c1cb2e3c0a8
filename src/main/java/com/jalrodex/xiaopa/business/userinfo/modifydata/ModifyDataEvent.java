package com.jalrodex.xiaopa.business.userinfo.modifydata;

/** Tells that the user's avatar or nickname changed. */
public class ModifyDataEvent {

    public String avatar;
    public String name;

    public ModifyDataEvent(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }
}
