/*
 * Sends the requests behind one feed's detail screen and forwards each result to the attached
 * IKidContentView: loading the feed and paging its comments, liking, following, deleting,
 * reporting, commenting, replying, changing visibility, watering and sending barrage text. Most
 * methods build a string map of parameters and call networkRequest.get with it and a true flag. In
 * the callback, success goes to a view method specific to that action and failure goes to onError
 * with the code and message. The only state kept between calls is the inherited paging pair isEnd
 * and wp. loadData sets them from the first page's comment block, and loadDataMore sends wp back
 * and replaces both with the next page's values.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

import android.text.TextUtils;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class KidContentPresenter extends BasePresenter<IKidContentView> {

    /**
     * Loads the feed with its first page of comments and hands the whole bean to the view with
     * isRefresh true. The view is notified before isEnd and wp are updated, so inside
     * onLoadSuccess they still hold their previous values. When the response has no comments
     * block, both are left unchanged.
     */
    public void loadData(String feedId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        networkRequest.get("https://api.feedhost.example/feed_content/", params, true, new NetworkCallback<KidContentBean>() {
            @Override
            protected void onSuccess(KidContentBean response) {
                hideProgress();
                getView().onLoadSuccess(response, true);
                if(response.getComments() != null){
                    isEnd = response.getComments().isIsEnd();
                    wp = response.getComments().getWp();
                }
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Fetches the next comment page by sending the wp cursor saved by the last load. For example,
     * after loadData stores the first page's wp, this call sends it and passes the new
     * CommentsBean to onLoadMoreComment. It then overwrites isEnd and wp, so a further call
     * continues from there. A failure leaves the cursor as it was, so calling again asks for the
     * same page.
     */
    public void loadDataMore(String feedId) {
        Map<String, String> params = new HashMap<>();
        params.put("wp", wp);
        params.put("feedId", feedId);
        networkRequest.get("https://api.feedhost.example/feed_content/comments", params, true, new NetworkCallback<KidContentBean.CommentsBean>() {
            @Override
            protected void onSuccess(KidContentBean.CommentsBean response) {
                getView().onLoadMoreComment(response);
                isEnd = response.isIsEnd();
                wp = response.getWp();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });
    }

    /**
     * Likes the feed; the view receives the server's LikeCountBean through onLoveSuc.
     */
    public void setLove(String feedId){
        Map<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        networkRequest.get("https://api.feedhost.example/feed_content/like", params, true, new NetworkCallback<LikeCountBean>() {
            @Override
            public void onSuccess(LikeCountBean response) {
                hideProgress();
                getView().onLoveSuc(response);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Mirror of setLove against the unlike endpoint, reporting through onUnLoveSuc.
     */
    public void setUnLove(String feedId){
        Map<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        networkRequest.get("https://api.feedhost.example/feed_content/unlike", params, true, new NetworkCallback<LikeCountBean>() {
            @Override
            public void onSuccess(LikeCountBean response) {
                hideProgress();
                getView().onUnLoveSuc(response);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * isFav is the current follow state and picks the endpoint: true sends an unfollow and false
     * sends a follow, both with the target id under the key followed. On success the view gets the
     * inverse as the new state; for example, isFav true calls unfollow and then
     * onFollowSuc(false).
     */
    public void setFollow(String babyId, boolean isFav){
        Map<String, String> params = new HashMap<>();
        params.put("followed", babyId);
        String url = "https://api.feedhost.example/user_friends/follow";
        if(isFav){
            url = "https://api.feedhost.example/user_friends/unfollow";
        }
        networkRequest.get(url, params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().onFollowSuc(!isFav);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Only a type of "2" adds commentId to the request and routes success to onDeleteCommentSuc
     * with that id. Any other type, null included, sends just type and feedId and ends in
     * onDeleteSuc.
     */
    public void delete(String type, String feedId, String commentId){
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("feedId", feedId);
        if(TextUtils.equals(type, "2")){
            params.put("commentId", commentId);
        }
        networkRequest.get("https://api.feedhost.example/feed_content/delete", params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                if(TextUtils.equals(type, "2")){
                    getView().onDeleteCommentSuc(commentId);
                }else{
                    getView().onDeleteSuc();
                }
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Uses the same type check as delete to decide whether commentId is sent, but success always
     * ends in onComplainSuc, whatever the type.
     */
    public void complain(String type, String feedId, String commentId){
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("feedId", feedId);
        if(TextUtils.equals(type, "2")){
            params.put("commentId", commentId);
        }
        networkRequest.get("https://api.feedhost.example/feed_report", params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().onComplainSuc();
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * The response is typed as Object and not read; the view only learns of completion through
     * onReduceSuc.
     */
    public void reduce(String feedId){
        Map<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        networkRequest.get("https://api.feedhost.example/feed_reduce", params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().onReduceSuc();
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Blocks the given user id; the response is ignored and only onDefriendSuc is signalled.
     */
    public void defriend(String userId){
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        networkRequest.get("https://api.feedhost.example/user_friends/block", params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().onDefriendSuc();
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * The server's answer is parsed as a single comment ListBean, the same element type the
     * comment pages hold, and passed to onCommentSuc.
     */
    public void comment(String feedId, String content){
        Map<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("content", content);
        networkRequest.get("https://api.feedhost.example/feed_content/comment", params, true, new NetworkCallback<KidContentBean.CommentsBean.ListBean>() {
            @Override
            public void onSuccess(KidContentBean.CommentsBean.ListBean response) {
                hideProgress();
                getView().onCommentSuc(response);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Works like comment but also sends the commentId being answered, handing the created ListBean
     * to onReplySuc.
     */
    public void reply(String feedId, String commentId, String content){
        Map<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("commentId", commentId);
        params.put("content", content);
        networkRequest.get("https://api.feedhost.example/feed_content/reply", params, true, new NetworkCallback<KidContentBean.CommentsBean.ListBean>() {
            @Override
            public void onSuccess(KidContentBean.CommentsBean.ListBean response) {
                hideProgress();
                getView().onReplySuc(response);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * The visibility that was requested, not anything from the response, is passed to
     * onSetVisibleSuc once the call succeeds.
     */
    public void setVisibility(String feedId, final String visibility){
        Map<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("visibility", visibility);
        networkRequest.get("https://api.feedhost.example/feed_content/visibility", params, true, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideProgress();
                getView().onSetVisibleSuc(visibility);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }


    /**
     * 获取浇水余额
     */
    public void requestWateringBalance() {
        // Sends no parameters; the balance comes back as a WaterBalanceBean and goes to
        // onWateringBalance.
        networkRequest.get("https://api.feedhost.example/reward_reward/balance", null, true, new NetworkCallback<WaterBalanceBean>() {
            @Override
            protected void onSuccess(WaterBalanceBean response) {
                getView().onWateringBalance(response);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });

    }

    /**
     * 请求浇水
     */
    public void requestBuyWater(String userId, String amount,String feedId) {
        // All three values are strings, so amount is sent in whatever text form the caller
        // supplies. The resulting BuyWaterInfoBean goes to onBuyWaterSuc.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("amount", amount);
        params.put("feedId", feedId);
        networkRequest.get("https://api.feedhost.example/reward_reward/watering", params, true  , new NetworkCallback<BuyWaterInfoBean>() {
            @Override
            protected void onSuccess(BuyWaterInfoBean response) {
                getView().onBuyWaterSuc(response);
            }

            @Override
            protected void onFail(int code, String message) {
                getView().onError(code, message);
            }
        });

    }

    /**
     * 请求发送弹幕
     */
    public void requestSendDanmu(String feedId, String content, String playbackTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("content", content);
        params.put("playbackTime", playbackTime);
        // The callback is a raw NetworkCallback, so the response arrives as Object and is not
        // read; the view gets only onSendDanmuSuc. playbackTime is sent as the caller's text.
        networkRequest.get("https://api.feedhost.example/feed_content/barrage", params, true  , new NetworkCallback() {
            @Override
            protected void onSuccess(Object response) {
                hideProgress();
                getView().onSendDanmuSuc();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
