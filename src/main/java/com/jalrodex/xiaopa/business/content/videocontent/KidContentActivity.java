/*
 * Shows one feed item, picked by the feedId query parameter, as a two-column staggered list built
 * by KidContentAdapter, and sends each user action to KidContentPresenter. The presenter answers
 * through the IKidContentView callbacks below, which update the cached KidContentBean, the like
 * icon or single adapter sections, or reload the whole item. The adapter creates the ExoPlayer and
 * hands it over through OnMediaPlayerListener; this activity only toggles play-when-ready on
 * attach, detach and pause, and tears the player down in finish and onDestroy. A screen wake lock
 * is held between onResume and onPause, and every resume reloads the item.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Logger;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.release.friend.ChooseFriendsActivity;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.ScreenUtils;
import com.jalrodex.xiaopa.util.commonutils.SinaShareManager;
import com.jalrodex.xiaopa.util.videoutils.exoplayer.PlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click, refresh, editor-action, text-watcher and global-layout interfaces itself,
 * so the same instance is handed to each view as its listener.
 */
public class KidContentActivity extends BaseMvpActivity<IKidContentView, KidContentPresenter> implements IKidContentView, View.OnClickListener, PtrRecyclerView.OnRefreshListener, TextView.OnEditorActionListener, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener {
    private final String TAG = "KidContentActivity";
    /**
     * Matched in onActivityResult to recognize the result of the friend picker that a typed "@"
     * opens.
     */
    private static final int REQUEST_CODE_AT_FRIENDS = 11;
    private PtrRecyclerView rvContent;
    private ImageView ivBack;
    private ImageView ivShare;
    private ImageView ivSetting;
    private ImageView ivLike;
    private TextView tvTitle;
    private KidContentAdapter kidContentAdapter;
    /**
     * Read once in onCreate and sent with almost every presenter request and posted event.
     */
    private String feedId;
    /**
     * Stays false until the first successful like, so setLoved shows no toast before that; after
     * it, both like and unlike show a toast.
     */
    private boolean isShowWarn = false;
    private InputMethodManager imm;
    /**
     * Latest item parsed in onLoadSuccess; null until the first refresh response arrives, and many
     * handlers below read it.
     */
    private KidContentBean contentBean;
    /**
     * A new wake lock replaces this reference on each onResume and is released in the following
     * onPause.
     */
    private PowerManager.WakeLock newWakeLock;
    private SinaShareManager sinaShareManager;
    /**
     * Set only by onNewMediaPlayer from the adapter; null means there is no player to control.
     */
    private SimpleExoPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kid_content;
    }

    @NonNull
    @Override
    public KidContentPresenter createPresenter() {
        return new KidContentPresenter();
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The share SDK returns to this activity with a new intent; doResultIntent maps it to
        // exactly one of the three callbacks, each of which shows a toast. sinaShareManager is
        // created in onCreate, so it exists before any new intent is delivered.
        sinaShareManager.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                toast("已发送");
            }

            @Override
            public void onWbShareCancel() {
                toast("已取消");
            }

            @Override
            public void onWbShareFail() {
                toast("发送失败");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("-----------------onCreate");
        // Registration makes the onEvent subscriber live; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The screen is opened by a URI, so the item id comes from its query string rather than
        // from intent extras.
        feedId = getQueryParameter("feedId");
        initView();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sinaShareManager = new SinaShareManager(this);

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("详情");
        ivSetting = (ImageView) findViewById(R.id.iv_setting);
        ivSetting.setOnClickListener(this);
        ivShare = (ImageView) findViewById(R.id.iv_right);
        ivShare.setImageResource(R.drawable.ic_share);
        ivShare.setOnClickListener(this);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        ivLike.setOnClickListener(this);
        findViewById(R.id.tv_like_list).setOnClickListener(this);
        findViewById(R.id.tv_water).setOnClickListener(this);
        findViewById(R.id.tv_paihang).setOnClickListener(this);
        rvContent = (PtrRecyclerView) findViewById(R.id.rv_kid_content);
        // Two vertical columns; vertical scrolling is turned off whenever ScreenUtils reports
        // landscape, so the list stays fixed in landscape.
        StaggeredGridLayoutManager sgLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return !ScreenUtils.isLandScapeScr(KidContentActivity.this);
            }
        };
        rvContent.setLayoutManager(sgLayoutManager);
        rvContent.setRefreshListener(this);
        rvContent.setMode(PtrRecyclerView.Mode.NONE);
        kidContentAdapter = new KidContentAdapter(this);
        // Both listeners are set before the adapter is attached, so the first bound item can
        // already report clicks and a player.
        kidContentAdapter.setOnChildClickedListener(onChildClickedListener);
        kidContentAdapter.setOnMediaPlayerListener(onMediaPlayerListener);
        rvContent.setAdapter(kidContentAdapter);
        // Lets onGlobalLayout capture the list's first height; finish removes the listener again.
        rvContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Called from onResume, from pull-down and after a comment, reply or comment delete succeeds,
     * so the comment list is always rebuilt from the server rather than edited in place.
     */
    private void refreshData() {
        presenter.loadData(feedId);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("-----------------onResume");
        /*************************保持屏幕常亮的操作********************************/
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while the item is shown, and
        // ON_AFTER_RELEASE extends the screen timeout once it is released. It is acquired without
        // a timeout, so it is held until onPause.
        newWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "KidContentActivity");
        newWakeLock.acquire();

        // Reloads on every resume, so returning from another screen shows fresh counts and
        // comments.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayProgressUpdateEvent event) {
    }


    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("-----------------onPause");
        // Balances the acquire made in onResume.
        if (newWakeLock != null)
            newWakeLock.release();
        // Only pauses, leaving the player and its position in place so onMediaAttached can resume.
        mediaPause();

    }


    /**
     * Setting play-when-ready starts playback as soon as the player is ready, from its current
     * position.
     */
    private void mediaPlay() {
        if (mediaPlayer != null) {
            Logger.d("-----------mediaPlayer=" + mediaPlayer);
            mediaPlayer.setPlayWhenReady(true);
        } else {
            Logger.d("-----------mediaPlayer=null");
        }
    }

    private void mediaPause() {
        if (mediaPlayer != null) {
            mediaPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * The adapter's danmu and player tasks are cancelled and it is marked complete before the
     * player is released, so those tasks no longer act on it.
     */
    private void releaseMedia() {
        if (mediaPlayer != null) {
            kidContentAdapter.cancleDanmuTask();
            kidContentAdapter.setIsComplete(true);
            kidContentAdapter.canclePlayerTask();
            PlayerManager.getInstance().clearResumePosition();
            PlayerManager.getInstance().releasePlayer();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * When a player exists, clears the adapter tasks and the PlayerManager state here; the player
     * object itself is stopped and released later in onDestroy.
     */
    @Override
    public void finish() {
        if (mediaPlayer != null) {
            kidContentAdapter.cancleDanmuTask();
            kidContentAdapter.setIsComplete(true);
            kidContentAdapter.canclePlayerTask();
            PlayerManager.getInstance().clearResumePosition();
            PlayerManager.getInstance().releasePlayer();
        }
        rvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        Log.i(TAG, "----------onDestroy");
        // Nulling the field after release makes any later mediaPlay or mediaPause call a no-op.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            Log.i(TAG, "----------mediaPlayer = null");
        }
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {
        // Ends the pull indicator on every response; onError does the same.
        rvContent.refreshComplete();
        if (response != null) {
            if (isRefresh) {
                // The response arrives as an untyped Object, so it is turned into a KidContentBean
                // by serializing it to JSON and parsing it back. Responses with isRefresh false
                // are ignored.
                contentBean = new Gson().fromJson(new Gson().toJson(response), KidContentBean.class);
                kidContentAdapter.setData(contentBean);
                //有分享信息时才显示分享按钮,有分享图片则预加载
                ivShare.setVisibility(contentBean.getShare() == null ? View.GONE : View.VISIBLE);
                if (contentBean.getShare() != null && !TextUtils.isEmpty(contentBean.getShare().getShareImg())) {
                    // Prefetches the share image twice, once through Picasso resized to 120 by 120
                    // and once through PicassoUtil, so the share dialog can use it at once.
                    Picasso.with(this).load(contentBean.getShare().getShareImg()).resize(120, 120).fetch();
                    PicassoUtil.fetchImage(this, contentBean.getShare().getShareImg());
                }


            }
        }
    }

    @Override
    public void onWateringBalance(WaterBalanceBean bean) {
        // Shows the balance and asks for confirmation; only the positive button sends the
        // purchase, with the publisher's user id, the amount "1" and feedId.
        new AlertDialog.Builder(this)
                .setMessage("余额" + bean.getBalance() + "滴水，浇1滴?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // contentBean is set here, because the tv_water click only asks for the
                        // balance once an item has loaded.
                        presenter.requestBuyWater(contentBean.getPublisher().getUserId(), "1", feedId);
                    }
                })
                .show();
    }

    @Override
    public void onBuyWaterSuc(BuyWaterInfoBean bean) {
        toast("浇水成功");
    }

    @Override
    public void onSendDanmuSuc() {

    }

    @Override
    public void onError(int code, String message) {
        // Errors only end the refresh indicator; no message is shown.
        rvContent.refreshComplete();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:

                // Passes the visibility of the most recently loaded bean to the settings dialog;
                // before an item has loaded there is nothing to set.
                if (contentBean != null) {
                    DialogSettingFragment.show(getSupportFragmentManager(), false, contentBean.getVisibility(), onDialogSettingListener);
                }
                break;
            case R.id.iv_right:
                // The share button is made visible only when the loaded item carries share data,
                // so the share fields read here come from that item.
                DialogShareFragment.show(getSupportFragmentManager(), contentBean.getShare().getShareTitle(), contentBean.getShare().getShareDesc(), contentBean.getShare().getShareUrl(), contentBean.getShare().getShareImg(), sinaShareManager);
                break;
            case R.id.iv_like:
                if (contentBean == null) {
                    break;
                }
                // Chooses the request from the cached like state; the icon and count change only
                // when onLoveSuc or onUnLoveSuc arrives.
                if (contentBean.isIsLiked()) {
                    presenter.setUnLove(feedId);
                } else {
                    presenter.setLove(feedId);
                }
                break;
            case R.id.tv_like_list:
                // Opens the like list through the URI router, passing feedId as a query parameter.
                UriDispatcher.getInstance().dispatch(this, "jalrodex://FeedLikeActivity?feedId=" + feedId);
                break;
            case R.id.tv_water:
                if (contentBean != null) {
                    // The watering dialog is shown only after the balance arrives in
                    // onWateringBalance.
                    presenter.requestWateringBalance();
                }
                break;
            case R.id.tv_paihang:
                UriDispatcher.getInstance().dispatch(this, "jalrodex://MyVideoPaiHangActivity");
                break;
        }
    }


    @Override
    public void onFollowSuc(boolean isFav) {
        if (isFav) {
            // Follow status 2 marks followed and 1 not followed; only the top section of the
            // adapter is redrawn.
            contentBean.setFollowStatus(2);
            toast("已关注");
        } else {
            contentBean.setFollowStatus(1);
            toast("已取消关注");
        }
        kidContentAdapter.updateTop(contentBean);
    }

    @Override
    public void onLoveSuc(LikeCountBean response) {
        contentBean.setIsLiked(true);
        // The server sends the count as a string; Integer.parseInt throws NumberFormatException if
        // it is not a plain integer.
        contentBean.setLikeCount(Integer.parseInt(response.getLikeCount()));
        // Set before setLoved so this first successful like already shows its toast.
        isShowWarn = true;
        setLoved();
        kidContentAdapter.updateDesc(contentBean);
    }

    @Override
    public void onUnLoveSuc(LikeCountBean response) {
        contentBean.setIsLiked(false);
        contentBean.setLikeCount(Integer.parseInt(response.getLikeCount()));
        setLoved();
        kidContentAdapter.updateDesc(contentBean);
    }

    @Override
    public void onCommentSuc(KidContentBean.CommentsBean.ListBean response) {
        refreshData();
    }

    @Override
    public void onDeleteCommentSuc(String commentId) {
        refreshData();
    }

    @Override
    public void onReplySuc(KidContentBean.CommentsBean.ListBean response) {
        refreshData();
    }

    @Override
    public void onDeleteSuc() {
        toast("已删除");
        // Posts the removal so screens listing this item can drop it, then closes this one.
        EventBus.getDefault().post(new KidContentRemoveEvent(feedId));
        finish();
    }

    @Override
    public void onLoadMoreComment(KidContentBean.CommentsBean response) {
    }

    @Override
    public void onSetVisibleSuc(String response) {
        contentBean.setVisibility(response);
        // Stores the new visibility locally, so the settings dialog opens with it next time, and
        // posts it with feedId to other subscribers.
        EventBus.getDefault().post(new KidContentVisibleEvent(response, feedId));
    }

    @Override
    public void onComplainSuc() {
        toast("已举报");
    }

    @Override
    public void onReduceSuc() {
        toast("已要求减少");
    }

    @Override
    public void onDefriendSuc() {
        toast("已拉黑");
    }

    /**
     * Every feedback message uses a short toast centered on screen and shown through VdsAgent.
     */
    private void toast(String content) {
        Toast toast = XMToast.makeText(content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(toast);
    }

    /**
     * Picks the pressed or normal heart from the cached like state; the toast depends on
     * isShowWarn.
     */
    private void setLoved() {
        if (contentBean.isIsLiked()) {
            ivLike.setImageResource(R.drawable.ic_love_pressed);
            if (isShowWarn)
                toast("已赞");
        } else {
            ivLike.setImageResource(R.drawable.ic_love_normal);
            if (isShowWarn)
                toast("已取消赞");
        }
    }


    @Override
    public void onPullDown() {
        refreshData();
    }

    @Override
    public void onPullUp() {
        // 没有加载更多的逻辑
    }

    /**
     * Stays 0 until a layout pass gives the content view a height, then keeps that value: if the
     * first pass reports 0 and the next 1600, it holds 1600 even when a later layout shrinks the
     * view.
     */
    int rvContentInitHeight = 0;

    @Override
    public void onGlobalLayout() {
        if (rvContentInitHeight == 0)
            rvContentInitHeight = rvContent.getRefreshContentView().getHeight();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handle = false;
        // Only the IME send action is consumed; for any other action false is returned so the
        // default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            //点击发送的时候隐藏软键盘
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            handle = true;
        }
        return handle;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reacts only when exactly one character is inserted. Typing "@" at index 5 gives start 5,
        // before 0, count 1, and subSequence(5, 6) is "@". Pasting "@@" (count 2) or replacing one
        // character with "@" (before 1, count 1) opens nothing.
        if (count > before && count == 1) {
            String input = s.subSequence(start, start + 1).toString();
            if (TextUtils.equals(input, "@")) {
                Intent intent = new Intent(this, ChooseFriendsActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AT_FRIENDS);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the comment text unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_AT_FRIENDS:
                // The "@" is typed already: "a @b ".
                kidContentAdapter.appendComment(TextUtils.join(" @", data.getStringArrayListExtra("requestatfriends")) + " ");
                break;
        }
    }

    private KidContentAdapter.OnChildClickedListener onChildClickedListener = new KidContentAdapter.OnChildClickedListener() {
        @Override
        public void onPlayState(boolean isPlay) {
        }

        @Override
        public void onScreenChange(LinearLayout llVideoItem, TextureView textureView, ImageView ivCover, ImageView ivDanmuSwitch) {
        }

        @Override
        public void onSendDanmu(String content, long curPos) {
            // Sends the danmu text with the playback position curPos converted to a string.
            presenter.requestSendDanmu(feedId, content, String.valueOf(curPos));
        }

        @Override
        public void onFullScreen() {

        }

        @Override
        public void onClickFollow(boolean isFollowed) {
            // Sends the current follow state; the outcome comes back through onFollowSuc.
            presenter.setFollow(contentBean.getPublisher().getUserId(), isFollowed);
        }

        @Override
        public void onClickComment(String userId, String userName, String commentId, String content, int position) {
            // Without a comment to reply to, the text is a new comment.
            if (TextUtils.isEmpty(commentId)) {
                presenter.comment(feedId, content);
            } else {
                presenter.reply(feedId, commentId, content);
            }
        }

        @Override
        public void onComplainComment(final String commentId) {
            new AlertDialog.Builder(KidContentActivity.this)
                    .setItems(new String[]{"删除", "举报"}, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Item 0 deletes and item 1 reports; the type "2" with a comment id
                            // targets one comment, while the settings dialog uses "1" with null
                            // for the whole item.
                            if (which == 0) {
                                presenter.delete("2", feedId, commentId);
                            } else {
                                presenter.complain("2", feedId, commentId);
                            }
                        }
                    })
                    .show();
        }
    };
    private KidContentAdapter.OnMediaPlayerListener onMediaPlayerListener = new KidContentAdapter.OnMediaPlayerListener() {
        @Override
        public void onNewMediaPlayer(ExoPlayer mediaPlayer) {
            // The adapter's player must be a SimpleExoPlayer, or this cast throws
            // ClassCastException; the new player replaces the previous reference.
            KidContentActivity.this.mediaPlayer = (SimpleExoPlayer) mediaPlayer;
        }

        @Override
        public void onMediaAttached() {
            // Attaching the video view resumes playback and detaching pauses it, so only an
            // attached player plays.
            mediaPlay();
        }

        @Override
        public void onMediaDetached() {
            mediaPause();
        }
    };
    /**
     * Actions from the settings dialog; each destructive one first dismisses that dialog, then
     * asks for confirmation, and its negative button only records the click.
     */
    private DialogSettingFragment.OnDialogClickedListener onDialogSettingListener = new DialogSettingFragment.OnDialogClickedListener() {
        @Override
        public void onClickVisibility(String value) {
            // The new value is stored locally only when onSetVisibleSuc reports success.
            presenter.setVisibility(feedId, value);
        }

        @Override
        public void onClickReduce() {
            DialogSettingFragment.dismissDialog();
            AlertDialog alertDialog = new AlertDialog.Builder(KidContentActivity.this)
                    .setMessage("是否确定减少?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            presenter.reduce(feedId);
                        }
                    })
                    .create();
            alertDialog.show();
        }

        @Override
        public void onClickComplain() {
            DialogSettingFragment.dismissDialog();
            AlertDialog alertDialog = new AlertDialog.Builder(KidContentActivity.this)
                    .setMessage("是否确定举报?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Type "1" with a null comment id reports the whole item rather than
                            // one comment.
                            presenter.complain("1", feedId, null);
                        }
                    })
                    .create();
            alertDialog.show();
        }

        @Override
        public void onClickDelete() {
            DialogSettingFragment.dismissDialog();
            AlertDialog alertDialog = new AlertDialog.Builder(KidContentActivity.this)
                    .setMessage("是否确定删除?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Deleting the whole item leads to onDeleteSuc, which posts the
                            // removal event and finishes this activity.
                            presenter.delete("1", feedId, null);
                        }
                    })
                    .create();
            alertDialog.show();
        }

        @Override
        public void onClickEdit() {
            // Edit only dismisses the settings dialog; no request is made.
            DialogSettingFragment.dismissDialog();
        }

        @Override
        public void onClickDefriend() {
            DialogSettingFragment.dismissDialog();
            AlertDialog alertDialog = new AlertDialog.Builder(KidContentActivity.this)
                    .setMessage("是否确定拉黑?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Blocks the item's publisher; the outcome toast comes from
                            // onDefriendSuc.
                            presenter.defriend(contentBean.getPublisher().getUserId());
                        }
                    })
                    .create();
            alertDialog.show();
        }
    };
}
