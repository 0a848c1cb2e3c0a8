/*
 * The view contract of the 赞 message list, which receives NewZanBean pages.
 */
package com.jalrodex.xiaopa.business.menu.msg.newzan;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewZanView extends BaseMvpView<NewZanBean> {
}
