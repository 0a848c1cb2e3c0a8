/*
 * Presenter that sends the main screen's network requests and routes each result to one IMainView
 * callback, hiding progress on both success and failure. It covers the paged feed, the current
 * user's info, school info, the publish config and a single photo upload. The feed calls share the
 * presenter's wp cursor and isEnd flag. requestUnLogin stores them from each first-page response,
 * and requestUnLoginMore sends that stored wp, so a "more" call only makes sense after a first
 * page has loaded. Every failure goes to getView().onError with the server's code and message.
 */
package com.jalrodex.xiaopa.business.main;

import android.widget.Toast;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.business.menu.school.SchoolInfoBean;

import java.io.File;
import java.util.HashMap;

public class MainPresenter extends BasePresenter<IMainView> {

    /**
     * Loads the first feed page for the given type and resets the paging state from the response.
     * The view is told to replace its list, since refresh is true.
     */
    public void requestUnLogin(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        networkRequest.get("http://app.shortvideo.example", params, true, new NetworkCallback<HomeDiscoverBean>() {

            @Override
            protected void onSuccess(HomeDiscoverBean bean) {
                hideProgress();
                // These values overwrite whatever the previous page left, so a refresh restarts
                // paging from this response.
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                getView().onLoadSuccess(bean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Requests the next feed page by sending the wp saved from the last successful feed response,
     * together with the same type.
     */
    public void requestUnLoginMore(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("wp", wp);
        networkRequest.get("http://app.shortvideo.example", params, true, new NetworkCallback<HomeDiscoverBean>() {

            @Override
            protected void onSuccess(HomeDiscoverBean bean) {
                hideProgress();
                isEnd = bean.isIsEnd();
                wp = bean.getWp();
                // False makes the view append this page instead of replacing the list.
                getView().onLoadSuccess(bean, false);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Fetches the current user's profile with no query parameters and passes the MineBean to
     * requestUserInfoSuc.
     */
    public void requestMyInfo() {
        networkRequest.get("http://app.shortvideo.example/user_me", null, true, new NetworkCallback<MineBean>() {
            @Override
            protected void onSuccess(MineBean bean) {
                hideProgress();
                getView().requestUserInfoSuc(bean);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Fetches the user's school info with no parameters and delivers it to onSchoolInfoSuc.
     */
    public void requestSchoolInfo() {
        networkRequest.get("http://app.shortvideo.example/user_me/school", null, true,
                new NetworkCallback<SchoolInfoBean>() {
                    @Override
                    protected void onSuccess(SchoolInfoBean bean) {
                        hideProgress();
                        getView().onSchoolInfoSuc(bean);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    public void loadReleaseConfig() {
        // Unlike the feed and user calls above, this one shows progress itself before the request
        // starts, and both callbacks hide it again.
        showProgress();
        networkRequest.get("http://app.shortvideo.example/config/index_publish", null, false,
                new NetworkCallback<ReleaseConfigBean>() {
                    @Override
                    protected void onSuccess(ReleaseConfigBean response) {
                        hideProgress();
                        getView().onLoadConfigSuc(response);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    /**
     * Uploads one local image. A missing file hides the progress again and shows a short toast,
     * with no request and no view callback. Otherwise the file is posted to the upload endpoint.
     */
    void uploadPhoto(final String photoPath) {
        showProgress();
        final File file = new File(photoPath);
        if(!file.exists()){
            hideProgress();
            XMToast.makeText("文件不存在", Toast.LENGTH_SHORT).show();
        }else{
            networkRequest.postImage(UrlName.UPLOAD_IMAGE, null, file, true, new NetworkCallback<UploadImageBean>() {
                @Override
                protected void onSuccess(UploadImageBean bean) {
                    hideProgress();
                    // A null response still hides progress but reaches no view callback. The
                    // original photoPath is passed back alongside the returned URL.
                    if (bean != null) {
                        getView().onUploadMultiPhotosSuc(bean.getUrl(), photoPath);
                    }
                }

                @Override
                protected void onFail(int code, String message) {
                    hideProgress();
                    getView().onError(code, message);
                }
            });
        }

    }

}
