/*
 * Pages through the fans notification list and lets the view follow a user from it. The two list
 * methods share the inherited wp cursor and isEnd flag. Every success overwrites both from the
 * response, and the more-call sends the saved wp, so it needs a prior successful load. Following
 * is independent of paging and changes neither field.
 */
package com.jalrodex.xiaopa.business.menu.msg.newfans;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NewFansPresenter extends BasePresenter<INewFansView> {
    /**
     * First page with no cursor; flagged true so the view treats it as a first load.
     */
    public void requestFans() {
        networkRequest.get("https://app.host.example/notify_dashboard/fans",null,true
                ,new NetworkCallback<NewFansBean>() {
                    @Override
                    protected void onSuccess(NewFansBean result) {
                        hideProgress();
                        isEnd = result.isIsEnd();
                        wp = result.getWp();
                        getView().onLoadSuccess(result,true);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().onError(error,msg);
                    }
                });
    }

    /**
     * Continues from the wp of the last successful page and flags the result false. On failure the
     * cursor is kept, so calling again repeats the same request.
     */
    public void requestFansMore() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("wp",wp);
        networkRequest.get("https://app.host.example/notify_dashboard/fans",paramsMap,true
                ,new NetworkCallback<NewFansBean>() {
                    @Override
                    protected void onSuccess(NewFansBean result) {
                        hideProgress();
                        isEnd = result.isIsEnd();
                        wp = result.getWp();
                        getView().onLoadSuccess(result,false);
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().onError(error,msg);
                    }
                });
    }

    /**
     * Sends userId as the followed parameter and ignores the response body. Neither outcome
     * carries data to the view, and a failure reports no code or message.
     */
    public void requestAttention(String userId){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("followed",userId);
        networkRequest.get("https://app.host.example/user_friends/follow",paramsMap,true
                ,new NetworkCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        hideProgress();
                        getView().payAttentionSuc();
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().payAttentionFail();
                    }
                });
    }
}
