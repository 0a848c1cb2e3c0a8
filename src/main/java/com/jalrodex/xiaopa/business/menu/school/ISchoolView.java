/*
 * The view contract of the school screen: the school info load, plus success callbacks for a
 * submitted school and a changed school.
 */
package com.jalrodex.xiaopa.business.menu.school;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISchoolView extends BaseMvpView<SchoolInfoBean> {

    void recordSuc();

    void onChangeSuc();
}
