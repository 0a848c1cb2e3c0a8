/*
 * View that receives ChooseIdentifyBean through BaseMvpView's load and error callbacks.
 */
package com.jalrodex.xiaopa.business.login.chooseidentify;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChooseIdentifyView extends BaseMvpView<ChooseIdentifyBean> {
}
