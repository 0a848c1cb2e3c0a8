/*
 * View contract for the comments list, receiving NewCommentBean pages.
 */
package com.jalrodex.xiaopa.business.menu.msg.newcomment;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewCommentView extends BaseMvpView<NewCommentBean> {
}
