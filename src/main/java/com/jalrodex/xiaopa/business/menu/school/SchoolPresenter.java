/*
 * Backs the school screen with three independent GET requests through the inherited
 * networkRequest: reading the user's current school, recording a school name, and changing the
 * school along with a year and a student type. Each callback hides the progress indicator first
 * and then notifies the ISchoolView. Every failure goes to onError with the server code and
 * message.
 */
package com.jalrodex.xiaopa.business.menu.school;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class SchoolPresenter extends BasePresenter<ISchoolView> {

    public void requestSchoolInfo() {
        networkRequest.get("http://api.sample-host.example/user_me/school", null, true, new NetworkCallback<SchoolInfoBean>() {
            @Override
            protected void onSuccess(SchoolInfoBean schoolInfoBean) {
                hideProgress();
                getView().onLoadSuccess(schoolInfoBean, true);
            }

            @Override
            protected void onFail(int code, String msg) {
                hideProgress();
                getView().onError(code, msg);
            }
        });
    }

    public void requestRecordSchool(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        networkRequest.get("http://api.sample-host.example/school/record", map, true,
                new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object o) {
                        hideProgress();
                        getView().recordSuc();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        hideProgress();
                        getView().onError(code, msg);
                    }
                });
    }

    /**
     * All three arguments go into the query map under their own keys, and onChangeSuc is called
     * without any response data.
     */
    public void requestChangeShcool(String schoolId, String schoolYear, String studentType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("schoolYear", schoolYear);
        map.put("studentType", studentType);

        networkRequest.get("http://api.sample-host.example/user_me/changeschool", map, true,
                new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object o) {
                        hideProgress();
                        getView().onChangeSuc();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        hideProgress();
                        getView().onError(code, msg);
                    }
                });
    }
}
