package com.jalrodex.xiaopa.business.menu.search.user;

import android.content.Context;

/**
 * The users found among the Weibo friends.
 */
public class WeiboAdapter extends PhoneContactsAdapter {

    public WeiboAdapter(Context context) {
        super(context);
    }
}
