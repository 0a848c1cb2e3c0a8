/*
 * Comment-setting view: only the base callbacks, with an untyped Object payload.
 */
package com.jalrodex.xiaopa.business.menu.setting.commentsetting;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICommentSettingView extends BaseMvpView<Object> {
}
