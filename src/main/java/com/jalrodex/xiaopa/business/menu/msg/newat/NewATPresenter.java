/*
 * Pages through the notify_dashboard/at list, with its two methods sharing the inherited wp cursor
 * and isEnd flag. requestNewAT starts the list and requestNewATMore continues it, so the more-call
 * needs a prior successful load to have set wp. Each success overwrites wp and isEnd from the
 * response, and each callback hides progress before notifying the view.
 */
package com.jalrodex.xiaopa.business.menu.msg.newat;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NewATPresenter extends BasePresenter<INewATView> {

    /**
     * Sends no wp, so paging restarts from the server's start; the result is flagged true as a
     * first load.
     */
    public void requestNewAT() {
        networkRequest.get("https://app.host.example/notify_dashboard/at", null, true
                , new NetworkCallback<NewATBean>() {
                    @Override
                    protected void onSuccess(NewATBean result) {
                        hideProgress();
                        isEnd = result.isIsEnd();
                        wp = result.getWp();
                        getView().onLoadSuccess(result, true);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().onError(error, msg);
                    }
                });
    }

    /**
     * Sends the wp saved by the last success, and the view gets false so it can tell this page
     * from a first load. A failed call leaves wp unchanged, so a retry asks for the same page.
     */
    public void requestNewATMore() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("wp", wp);
        networkRequest.get("https://app.host.example/notify_dashboard/at", paramsMap, true
                , new NetworkCallback<NewATBean>() {
                    @Override
                    protected void onSuccess(NewATBean result) {
                        hideProgress();
                        isEnd = result.isIsEnd();
                        wp = result.getWp();
                        getView().onLoadSuccess(result, false);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().onError(error, msg);
                    }
                });
    }
}
