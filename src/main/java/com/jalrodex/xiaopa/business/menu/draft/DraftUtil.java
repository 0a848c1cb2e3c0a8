package com.jalrodex.xiaopa.business.menu.draft;

import android.text.TextUtils;

import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Keeps the drafts in the preferences, as the JSON of a DraftListBean. */
public class DraftUtil {

    private static final String KEY_DRAFT = "draft_list";

    /** The stored drafts, oldest first; an empty list when there are none. */
    public static List<DraftListBean.DraftBean> readDraft() {
        String json = Preferences.getString(KEY_DRAFT);
        DraftListBean bean = json == null ? null : GsonUtils.getInstance().getGson().fromJson(json, DraftListBean.class);
        if (bean == null || bean.getDraftBeanList() == null) {
            return new ArrayList<>();
        }
        return bean.getDraftBeanList();
    }

    /**
     * Takes the draft stored at this time out of the list (none when the time is null): a draft
     * opened again is replaced when it is released or saved.
     */
    public static void removeDraft(List<DraftListBean.DraftBean> list, String time) {
        for (Iterator<DraftListBean.DraftBean> it = list.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getTime(), time) && time != null) {
                it.remove();
            }
        }
    }

    public static void putDraft(DraftListBean bean) {
        Preferences.putString(KEY_DRAFT, GsonUtils.getInstance().getGson().toJson(bean));
    }
}
