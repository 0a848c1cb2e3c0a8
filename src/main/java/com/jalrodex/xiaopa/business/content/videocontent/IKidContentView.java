/*
 * Success callbacks a BaseMvpView screen receives for the feed detail's requests, most carrying
 * the parsed response, such as a LikeCountBean after a like or unlike.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IKidContentView extends BaseMvpView {

    void onLoadMoreComment(KidContentBean.CommentsBean response);

    void onLoveSuc(LikeCountBean response);

    void onUnLoveSuc(LikeCountBean response);

    void onFollowSuc(boolean isFav);

    void onDeleteCommentSuc(String commentId);

    void onDeleteSuc();

    void onComplainSuc();

    void onReduceSuc();

    void onDefriendSuc();

    /**
     * Receives the new comment in the same ListBean shape as a listed one.
     */
    void onCommentSuc(KidContentBean.CommentsBean.ListBean response);

    void onReplySuc(KidContentBean.CommentsBean.ListBean response);

    void onSetVisibleSuc(String response);

    void onWateringBalance(WaterBalanceBean bean);

    void onBuyWaterSuc(BuyWaterInfoBean bean);

    void onSendDanmuSuc();
}
