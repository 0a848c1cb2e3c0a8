/*
 * View contract for the garden home; onCheckSuc signals the withdraw check passed.
 */
package com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGuoyuanHomeView extends BaseMvpView<GuoyuanHomeBean> {

    void onCheckSuc();
}
