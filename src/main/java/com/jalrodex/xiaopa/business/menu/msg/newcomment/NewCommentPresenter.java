/*
 * Loads the comments notification list in pages for the comment view. The first request sends no
 * cursor, and each success stores the response's wp and isEnd in the inherited fields. The
 * follow-up request sends that stored wp back, so it must come after a successful first request.
 * Both paths hide progress before reporting.
 */
package com.jalrodex.xiaopa.business.menu.msg.newcomment;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class NewCommentPresenter extends BasePresenter<INewCommentView> {
    /**
     * Starts a fresh list; any wp left from earlier paging is not sent, and it is overwritten on
     * success.
     */
    public void requestComment() {
        networkRequest.get("https://app.host.example/notify_dashboard/comments",null,true
                ,new NetworkCallback<NewCommentBean>() {
                    @Override
                    protected void onSuccess(NewCommentBean result) {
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
     * For example, if the first page returns wp w1, this sends wp=w1 and then stores whatever wp
     * the second page returns. The view gets false to mark an added page. A failure keeps the old
     * wp and isEnd.
     */
    public void requestCommentMore() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("wp",wp);
        networkRequest.get("https://app.host.example/notify_dashboard/comments",paramsMap,true
                ,new NetworkCallback<NewCommentBean>() {
                    @Override
                    protected void onSuccess(NewCommentBean result) {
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
}
