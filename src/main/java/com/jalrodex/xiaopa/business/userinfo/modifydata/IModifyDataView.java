/*
 * Profile-edit view callbacks for a finished save and an uploaded image's link.
 */
package com.jalrodex.xiaopa.business.userinfo.modifydata;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IModifyDataView extends BaseMvpView<UserInfoBean> {
    void modifySuc();

    void onUploadImageSuc(String imageLink);
}
