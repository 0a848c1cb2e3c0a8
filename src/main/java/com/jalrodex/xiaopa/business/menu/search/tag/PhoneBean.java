package com.jalrodex.xiaopa.business.menu.search.tag;

/**
 * One phone number of the address book and its contact's name.
 */
public class PhoneBean {
    public String phone;
    public String name;
}
