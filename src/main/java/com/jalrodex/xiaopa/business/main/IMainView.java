/*
 * Callbacks through which MainPresenter hands results to its view: user info, school info, publish
 * config and an uploaded photo's URL, with feed loads and errors coming from BaseMvpView.
 */
package com.jalrodex.xiaopa.business.main;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.business.menu.school.SchoolInfoBean;

public interface IMainView extends BaseMvpView<HomeDiscoverBean> {
    void requestUserInfoSuc(MineBean mineBean);
    void onSchoolInfoSuc(SchoolInfoBean response);
    void onLoadConfigSuc(ReleaseConfigBean response);
    /**
     * Gives both the server URL and the local path that was uploaded, so the view can tell which
     * file the URL belongs to.
     */
    void onUploadMultiPhotosSuc(String url, String filePath);
}
