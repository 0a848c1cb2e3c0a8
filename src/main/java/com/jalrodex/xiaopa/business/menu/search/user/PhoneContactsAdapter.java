package com.jalrodex.xiaopa.business.menu.search.user;

import android.content.Context;

/**
 * The users found among the phone contacts: the user rows of the search list, without its first
 * row.
 */
public class PhoneContactsAdapter extends SearchUserAdapter {

    private OnAttenItemClickListener onAttenItemClickListener;

    public PhoneContactsAdapter(Context context) {
        super(context);
        showHeader = false;
    }

    public void setOnAttentionItemClickListener(OnAttenItemClickListener onAttenItemClickListener) {
        this.onAttenItemClickListener = onAttenItemClickListener;
    }

    @Override
    protected void onFollow(String userId, int followStatus) {
        onAttenItemClickListener.onAttention(followStatus, userId);
    }

    public interface OnAttenItemClickListener {
        void onAttention(int fellowStatus, String userId);
    }
}
