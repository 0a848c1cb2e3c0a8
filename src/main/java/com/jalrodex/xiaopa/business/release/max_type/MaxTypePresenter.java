/*
 * Loads the category list from one endpoint for both levels. loadDataMax sends no parameters and
 * gets the top level, and loadDataMini sends a categoryId and gets that category's children. Each
 * shows the first-load progress before the request and hides it on success and on failure. Results
 * go to the view with isRefresh true and errors go to onError.
 */
package com.jalrodex.xiaopa.business.release.max_type;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class MaxTypePresenter extends BasePresenter<BaseMvpView<MaxTypeBean>> {


    public void loadDataMax() {
        showFirstProgress();
        // Passing null sends no query parameters, which is what separates the top-level request
        // from loadDataMini.
        networkRequest.get("http://app.sample-host.example/config/categories",
                null, true, new NetworkCallback<MaxTypeBean>() {
                    @Override
                    protected void onSuccess(MaxTypeBean bean) {
                        hideProgress();
                        getView().onLoadSuccess(bean, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }


    public void loadDataMini(String categoryId) {
        showFirstProgress();
        HashMap<String, String> params = new HashMap<>();
        // This categoryId is what makes the same endpoint return the children of the given
        // category.
        params.put("categoryId", categoryId);
        networkRequest.get("http://app.sample-host.example/config/categories",
                params, true, new NetworkCallback<MaxTypeBean>() {
                    @Override
                    protected void onSuccess(MaxTypeBean bean) {
                        hideProgress();
                        getView().onLoadSuccess(bean, true);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }


}
