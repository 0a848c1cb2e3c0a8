/*
 * The school-choosing view, which receives loaded ChooseSchoolBean pages through the BaseMvpView
 * callbacks.
 */
package com.jalrodex.xiaopa.business.login.chooseschool;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChooseSchoolView extends BaseMvpView<ChooseSchoolBean> {
}
