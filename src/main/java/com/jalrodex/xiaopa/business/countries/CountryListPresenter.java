/*
 * Fetches the area-code country list with no parameters and passes it to the view as a refresh
 * (isRefresh true), or forwards the failure code and message to onError. CityListActivity is the
 * view that consumes it.
 */
package com.jalrodex.xiaopa.business.countries;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

public class CountryListPresenter extends BasePresenter<BaseMvpView<CountryListBean>> {

    public void loadData() {
        networkRequest.get("https://api.feedhost.example/utils_areacode",null,true,new NetworkCallback<CountryListBean>() {
            @Override
            protected void onSuccess(CountryListBean response) {
                getView().onLoadSuccess(response,true);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }
}
