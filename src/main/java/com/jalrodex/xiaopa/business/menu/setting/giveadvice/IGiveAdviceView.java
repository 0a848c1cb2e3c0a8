/*
 * Feedback view: the base callbacks plus adviceSuc when the submission is accepted.
 */
package com.jalrodex.xiaopa.business.menu.setting.giveadvice;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGiveAdviceView extends BaseMvpView<Object> {
    void adviceSuc();
}
