package com.jalrodex.xiaopa.business.menu.search.user;

/**
 * The users found among the phone contacts or the Weibo friends.
 */
public class PhoneContactsBean extends SearchUserBean {
}
