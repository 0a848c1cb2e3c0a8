package com.jalrodex.xiaopa.business.menu.draft;

import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Preferences;

import java.util.ArrayList;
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

    public static void putDraft(DraftListBean bean) {
        Preferences.putString(KEY_DRAFT, GsonUtils.getInstance().getGson().toJson(bean));
    }
}
