/*
 * Loads a paged conversation with one user and sends messages to a user, passing the results to
 * the chat view. The two loading methods share the inherited wp cursor and isEnd flag. Each
 * successful load overwrites both from the response, and the more-load sends the current wp, so it
 * depends on an earlier successful load. Every callback hides the progress indicator before
 * notifying the view.
 */
package com.jalrodex.xiaopa.business.menu.msg.chat;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

public class ChattingPresenter extends BasePresenter<IChattingView> {
    /**
     * First page: no wp is sent, so the server picks the start, and the view gets true to mark a
     * first load.
     */
    public void requestChattingMsg(String chattingID) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", chattingID);//聊天对象id
        networkRequest.get("https://app.host.example/notify_message/chatting", paramsMap, true
                , new NetworkCallback<ChatBean>() {
                    @Override
                    protected void onSuccess(ChatBean result) {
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
     * wp is not tied to chattingID, so a different user than the previous load would be paired
     * with the other conversation's cursor. For example, a first page answered with wp w1 makes
     * this call send wp=w1, and its answer's wp replaces w1. On failure wp stays as it was, so a
     * retry resends the same cursor.
     */
    public void requestChattingMsgMore(String chattingID) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", chattingID);//聊天对象id
        paramsMap.put("wp", wp);
        networkRequest.get("https://app.host.example/notify_message/chatting", paramsMap, true
                , new NetworkCallback<ChatBean>() {
                    @Override
                    protected void onSuccess(ChatBean result) {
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

    /**
     * Leaves wp and isEnd untouched, so sending does not disturb paging. The response body is
     * ignored, and a failure reaches the view without its code or message.
     */
    public void requestSendMsg(String message, String userId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("message", message);//消息内容
        paramsMap.put("userId", userId);//收信方ID
        networkRequest.get("https://app.host.example/notify_message/send", paramsMap, true
                , new NetworkCallback<ChatBean>() {
                    @Override
                    protected void onSuccess(ChatBean result) {
                        hideProgress();
                        getView().sendMsgSuc();
                    }

                    @Override
                    protected void onFail(int error, String msg) {
                        hideProgress();
                        getView().sendMsgFail();
                    }
                });
    }
}
