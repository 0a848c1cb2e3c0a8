/*
 * Fetches the school-type list with a single GET and passes it to the view. Success and failure
 * both hide the progress indicator before notifying the view, so the indicator is cleared however
 * the request ends.
 */
package com.jalrodex.xiaopa.business.login.chooseidentify;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class ChooseIdentifyPresenter extends BasePresenter<IChooseIdentifyView> {
    public void requestSchoolType() {
        networkRequest.get("http://api.host.example/school/type", null, true, new NetworkCallback<ChooseIdentifyBean>() {
            @Override
            protected void onSuccess(ChooseIdentifyBean chooseIdentifyBean) {
                hideProgress();
                getView().onLoadSuccess(chooseIdentifyBean, true);
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
