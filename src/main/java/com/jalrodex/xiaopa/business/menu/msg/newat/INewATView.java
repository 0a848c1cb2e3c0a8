/*
 * View contract for the mentions list, receiving NewATBean pages.
 */
package com.jalrodex.xiaopa.business.menu.msg.newat;

import com.jalrodex.common.ivew.BaseMvpView;

public interface INewATView extends BaseMvpView<NewATBean> {
}
