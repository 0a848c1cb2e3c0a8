/*
 * Collects a title, description, cover, visibility, category, place and at most one share target
 * for a recorded video, then either hands it off for publishing or keeps it as a draft. Launch
 * values (video and cover paths, file name, category, draft time) arrive as query parameters, and
 * the default visibility comes from a JSON config kept in preferences. The cover must first be
 * uploaded through the presenter. The URL that comes back in onUpLoadImgSuc gates commit, which
 * writes a DraftBean through DraftUtil and returns control to MainActivity. Choices made on other
 * screens (cover, visibility, tag, category) come back as EventBus events, so registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.jalrodex.xiaopa.business.release.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.share2.DownLoadImageTask;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.MainActivity;
import com.jalrodex.xiaopa.business.main.ReleaseConfigBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.business.release.friend.ChooseFriendsActivity;
import com.jalrodex.xiaopa.business.release.tag.ReleaseTagEvent;
import com.jalrodex.xiaopa.business.release.uploadvideo.QiniuTokenBean;
import com.jalrodex.xiaopa.business.release.visiable.AuthEvent;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.MyLinearLayout;
import com.jalrodex.xiaopa.util.commonutils.OnTextChangeListener;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.SinaShareManager;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;
import com.jalrodex.xiaopa.util.event.MaxTypeEvent;
import com.jalrodex.xiaopa.util.videoutils.select_cover.SelectCoverConstant;
import com.jalrodex.xiaopa.util.videoutils.select_cover.SelectCoverEvent;
import com.jalrodex.xiaopa.util.widget.DialogWithEdit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * In the shown code the presenter is used only for cover uploads; its results come back through
 * the IReleaseView callbacks implemented here.
 */
public class ReleaseActivity extends BaseMvpActivity<IReleaseView, ReleasePresenter> implements IReleaseView, View.OnClickListener {
    private final String TAG = "ReleaseActivity";
    private final int REQUEST_CODE_TAKE_PICTURE = 0;//拍照
    private final int REQUEST_CODE_AT_FRIENDS = 1;//@好友
    /**
     * Arguments to commit; any value other than COMMIT_TYPE_RELEASE falls through to save.
     */
    private final int COMMIT_TYPE_RELEASE = 2001;//发布提交
    private final int COMMIT_TYPE_SAVE = 2002;//保存提交
    private EditText etTitle;
    private TextView tvTitleCount;
    private TextView tvSave;
    private TextView tvRelease;
    private ImageView ivBack;
    private TextView tvNextStep;
    private TextView tvAuth;
    private ImageView ivRight;
    private ImageView ivCover;
    private EditText etDesc;
    private TextView tvTag;
    private TextView tvFriend;
    private FrameLayout flCover;
    private LinearLayout llAddTag;
    private LinearLayout llAddCate;
    private LinearLayout llAddPlace;
    private MyLinearLayout llQQ, llQQZone, llSpace, llWechat, llSina;
    private ImageButton ivQQ, ivQQZone, ivSpace, ivWechat, ivSina;
    /**
     * At most one of these is true at a time, because each choose method clears the other four
     * before toggling its own.
     */
    private boolean isCheckQQ, isCheckQQZone, isCHeckSpace, isCheckWechat, isCheckSina;//是否选择QQ、QQ空间、朋友圈、微信、新浪
    private IWXAPI wxapi;
    private SinaShareManager sinaShareManager;
    private String shareUrl, shareTitle, shareDesc;
    private String shareImg;
    private String videoUrl;
    private String coverUrl;
    private String title;
    private String content;
    private String visible;
    private String categoryId;
    private String fileName;
    private LinearLayout llAuth;
    private TextView tvAddCate;
    private TextView tvAddPlace;
    private ReleaseConfigBean configBean;
    /**
     * Sent to the visibility picker and stored as the draft's visible value. onCreate replaces the
     * initial 3 with the config's default value, or with 0 when no default entry exists.
     */
    private int authId = 3;//权限index
    private String visiableName;
    private int visiableValue;

    /**
     * Starts empty rather than null, so the place dialog and the draft's address get an empty
     * string when nothing was entered.
     */
    private String place = "";//地点
    /**
     * Copied into every draft; becomes 1 when the fileLocal query parameter is present, else stays
     * 0.
     */
    private int fileLocal = 0;
    /**
     * Replaced by the path of each successfully uploaded cover. finish spares this one file when
     * it deletes thumbnails.
     */
    private String coverFilePath;
    private String videoFilePath;
    /**
     * Candidate cover images from the last SelectCoverEvent, sent back as JSON when the cover
     * picker is reopened.
     */
    private String[] coverPaths;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @NonNull
    @Override
    public ReleasePresenter createPresenter() {
        return new ReleasePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoFilePath = getQueryParameter("videoFile");
        coverFilePath = getQueryParameter("coverFile");
        fileName = getQueryParameter("fileName");
        categoryId = getQueryParameter("categoryId");

        // Only presence matters: "0" and "1" both set fileLocal to 1, and only an absent or empty
        // parameter leaves it at 0.
        String fileLocalStr = getQueryParameter("fileLocal");
        if (!TextUtils.isEmpty(fileLocalStr)) {
            fileLocal = 1;
        }
        //获取本地配置信息
        String config = Preferences.getString("release_config_info");

        if (!TextUtils.isEmpty(config)) {
            // Takes the first visibility entry flagged as default. If none is flagged or the
            // config is absent, visiableName stays null and visiableValue stays 0.
            configBean = GsonUtils.getInstance().getGson().fromJson(config, ReleaseConfigBean.class);
            if (configBean != null && configBean.getVisibility() != null) {
                if (configBean.getVisibility().size() > 0) {
                    for (ReleaseConfigBean.VisibilityBean itemVisiable : configBean.getVisibility()) {
                        if (itemVisiable.isIsDefault()) {
                            visiableName = itemVisiable.getName();
                            visiableValue = itemVisiable.getValue();
                            break;
                        }
                    }
                }
            }
        }

        // Runs even when no config was found, so in that case authId becomes 0 instead of keeping
        // its initializer.
        authId = visiableValue;

        Log.i(TAG, "videoFilePath=" + videoFilePath + ";cover=" + coverFilePath);

        etTitle = findViewById(R.id.et_title);
        etTitle.addTextChangedListener(new OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text against a 30-character budget: 12 characters gives 还剩下18字,
                // and from 31 on the label reports the limit as exceeded without blocking further
                // input.
                int count = s.toString().trim().length();
                if (count <= 30) {
                    tvTitleCount.setText("还剩下" + (30 - count) + "字");
                } else {
                    tvTitleCount.setText("已超出最大字数");
                }

            }
        });
        tvTitleCount = findViewById(R.id.tv_title_count);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivRight = findViewById(R.id.iv_right);
        ivRight.setOnClickListener(this);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        tvRelease = findViewById(R.id.tv_release);
        tvRelease.setOnClickListener(this);
        // Both buttons start hidden, which leaves the next-step dialog and iv_right as the visible
        // ways into commit.
        tvSave.setVisibility(View.GONE);
        tvRelease.setVisibility(View.GONE);
        tvNextStep = findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);
        ivCover = findViewById(R.id.iv_release_cover);
        flCover = findViewById(R.id.fl_release_cover);
        flCover.setOnClickListener(this);
        etDesc = findViewById(R.id.et_release_desc);
        // Lets the description box scroll by itself even though it sits inside a scrolling parent.
        etDesc.setOnTouchListener(onTouchListener);
        tvTag = findViewById(R.id.tv_release_tag);
        tvTag.setOnClickListener(this);
        tvFriend = findViewById(R.id.tv_release_friend);
        tvFriend.setOnClickListener(this);

        tvAuth = findViewById(R.id.tv_release_auth);
        // Shows the default visibility name from the config, or null when none was found.
        tvAuth.setText(visiableName);
        llAuth = findViewById(R.id.ll_release_authority);
        llAuth.setOnClickListener(this);

        llQQ = findViewById(R.id.ll_release_qq);
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseQQ();

            }
        });
        ivQQ = findViewById(R.id.iv_release_qq);

        llQQZone = findViewById(R.id.ll_release_qq_zone);
        llQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseQQZone();
            }
        });
        ivQQZone = findViewById(R.id.iv_release_qq_zone);

        llSpace = findViewById(R.id.ll_release_sync_space);
        llSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSpace();
            }
        });
        ivSpace = findViewById(R.id.iv_release_sync_space);

        llWechat = findViewById(R.id.ll_release_sync_wechat);
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWechat();
            }
        });
        ivWechat = findViewById(R.id.iv_release_sync_wechat);

        llSina = findViewById(R.id.ll_release_sync_sina);
        llSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chooseSina();
            }
        });
        ivSina = findViewById(R.id.iv_release_sync_sina);

        // Created with signature checking on. The app ID is registered with WeChat in
        // onReleaseSuc, just before a WeChat share.
        wxapi = WXAPIFactory.createWXAPI(this, AppIdConstant.WX_APP_ID, true);
        initSina();
        // The cover passed in at launch is uploaded only if the file exists. The resulting URL
        // arrives in onUpLoadImgSuc, and commit needs it before it can proceed.
        File file = new File(coverFilePath);
        if (file.exists()) {
            presenter.upLoadImg(coverFilePath);
        }

        // Balanced by the unregister in onDestroy. Results from the cover, visibility, tag and
        // category screens arrive through the onEvent methods.
        EventBus.getDefault().register(this);

        overridePendingTransition(R.anim.in_from_bottom, 0);
        setSwipeBackEnable(false);

        llAddTag = findViewById(R.id.ll_add_tag);
        llAddTag.setOnClickListener(this);

        llAddCate = findViewById(R.id.ll_add_cate);
        llAddCate.setOnClickListener(this);

        llAddPlace = findViewById(R.id.ll_add_place);
        llAddPlace.setOnClickListener(this);

        tvAddCate = findViewById(R.id.tv_add_cate);
        tvAddPlace = findViewById(R.id.tv_add_place);
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.et_release_desc://解决scrollHandler滚动冲突事件
                    // While a finger is on the description, the parent is told not to take the
                    // gesture, so the text box scrolls itself; ACTION_UP hands the gesture back.
                    // Returning false keeps normal EditText handling such as cursor placement.
                    v.getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不要干扰
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);//通知父控件可以干扰
                            break;
                    }
            }
            return false;
        }
    };

    /**
     * 选择空间
     */
    private void chooseSpace() {
        Log.e("click---------------", "space");
        // Clears the other four targets first and then toggles this one, so tapping the selected
        // target again leaves nothing selected.
        isCheckWechat = false;
        ivWechat.setImageResource(R.drawable.ic_wechat_img_gray);
        isCheckSina = false;
        ivSina.setImageResource(R.drawable.ic_sina_img_gray);
        isCheckQQ = false;
        ivQQ.setImageResource(R.drawable.ic_qq_release_gray);
        isCheckQQZone = false;
        ivQQZone.setImageResource(R.drawable.ic_qqzone_release_gray);

        if (isCHeckSpace) {
            isCHeckSpace = false;
            ivSpace.setImageResource(R.drawable.ic_wechat_space_gray);
        } else {
            isCHeckSpace = true;
            ivSpace.setImageResource(R.drawable.ic_wechat_space);
        }
    }

    /**
     * 选择微信好友
     */
    private void chooseWechat() {
        Log.e("click---------------", "wechat");
        // Same exclusive toggle, here for sending to a WeChat chat.
        isCHeckSpace = false;
        ivSpace.setImageResource(R.drawable.ic_wechat_space_gray);
        isCheckSina = false;
        ivSina.setImageResource(R.drawable.ic_sina_img_gray);
        isCheckQQ = false;
        ivQQ.setImageResource(R.drawable.ic_qq_release_gray);
        isCheckQQZone = false;
        ivQQZone.setImageResource(R.drawable.ic_qqzone_release_gray);

        if (isCheckWechat) {
            isCheckWechat = false;
            ivWechat.setImageResource(R.drawable.ic_wechat_img_gray);
        } else {
            isCheckWechat = true;
            ivWechat.setImageResource(R.drawable.ic_wechat_img);
        }
    }

    /**
     * 选择新浪
     */
    private void chooseSina() {
        Log.e("click---------------", "sina");
        // Exclusive toggle for Sina, the only non-WeChat target that onReleaseSuc acts on.
        isCHeckSpace = false;
        ivSpace.setImageResource(R.drawable.ic_wechat_space_gray);
        isCheckWechat = false;
        ivWechat.setImageResource(R.drawable.ic_wechat_img_gray);
        isCheckQQ = false;
        ivQQ.setImageResource(R.drawable.ic_qq_release_gray);
        isCheckQQZone = false;
        ivQQZone.setImageResource(R.drawable.ic_qqzone_release_gray);

        if (isCheckSina) {
            isCheckSina = false;
            ivSina.setImageResource(R.drawable.ic_sina_img_gray);
        } else {
            isCheckSina = true;
            ivSina.setImageResource(R.drawable.ic_sina_img);
        }
    }

    /**
     * 选择QQ好友
     */
    private void chooseQQ() {
        Log.e("click---------------", "qq");
        // Exclusive toggle for QQ. The flag reaches drafts, but onReleaseSuc has no QQ branch.
        isCheckSina = false;
        ivSina.setImageResource(R.drawable.ic_sina_img_gray);
        isCHeckSpace = false;
        ivSpace.setImageResource(R.drawable.ic_wechat_space_gray);
        isCheckWechat = false;
        ivWechat.setImageResource(R.drawable.ic_wechat_img_gray);
        isCheckQQZone = false;
        ivQQZone.setImageResource(R.drawable.ic_qqzone_release_gray);

        if (isCheckQQ) {
            isCheckQQ = false;
            ivQQ.setImageResource(R.drawable.ic_qq_release_gray);
        } else {
            isCheckQQ = true;
            ivQQ.setImageResource(R.drawable.ic_qq_release_no_gray);
        }
    }

    /**
     * 选择QQ空间
     */
    public void chooseQQZone() {
        Log.e("click---------------", "qqZone");
        // Exclusive toggle for QQ zone; like QQ, it is recorded only in drafts.
        isCheckSina = false;
        ivSina.setImageResource(R.drawable.ic_sina_img_gray);
        isCHeckSpace = false;
        ivSpace.setImageResource(R.drawable.ic_wechat_space_gray);
        isCheckWechat = false;
        ivWechat.setImageResource(R.drawable.ic_wechat_img_gray);
        isCheckQQ = false;
        ivQQ.setImageResource(R.drawable.ic_qq_release_gray);

        if (isCheckQQZone) {
            isCheckQQZone = false;
            ivQQZone.setImageResource(R.drawable.ic_qqzone_release_gray);
        } else {
            isCheckQQZone = true;
            ivQQZone.setImageResource(R.drawable.ic_qqzone_release_no_gray);
        }
    }

    private void initSina() {
        // Built once in onCreate and reused by shareToSina.
        sinaShareManager = new SinaShareManager(this);
    }

    private void shareToSina() {

        // The share thumbnail must be a Bitmap, so shareImg is downloaded asynchronously first.
        // The share is sent only when the download yields a bitmap, but the progress indicator is
        // hidden either way.
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(shareImg, new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    SinaShareManager.ShareContentWebpage shareContent = sinaShareManager.new ShareContentWebpage(shareTitle, shareDesc, shareUrl, bitmap);
                    sinaShareManager.shareToSina(shareContent);
                }
                hideProgress();
            }
        });
        downLoadImageTask.execute(shareImg);
    }


    private void regToWx() {
        // 将应用的appId注册到微信
        wxapi.registerApp(AppIdConstant.WX_APP_ID);
    }


    private void shareToWXFriend() {

        // Same download-then-share pattern as shareToSina; it ends in shareFriend for a chat
        // session.
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(shareImg, new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    shareFriend(bitmap, shareUrl, shareTitle, shareDesc);
                }
                hideProgress();
            }
        });
        downLoadImageTask.execute(shareImg);

    }

    private void shareToWXSpace() {

        // Same pattern; it ends in shareWX, which posts to the timeline.
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(shareImg, new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    shareWX(bitmap, shareUrl, shareTitle, shareDesc);
                }
                hideProgress();
            }
        });
        downLoadImageTask.execute(shareImg);

    }

    public void shareFriend(Bitmap bmp, String shareUrl, String shareTitle, String shareDesc) {
        // Wraps the link in a webpage message with the bitmap as its thumbnail and sends it to the
        // chat scene. shareWX differs only in targeting the timeline scene.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    // 分享到朋友圈
    public void shareWX(Bitmap bmp, String shareUrl, String shareTitle, String shareDesc) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }


    private String buildTransaction(final String type) {
        // Builds a transaction ID from the clock. null gives just the milliseconds, while
        // "webpage" would give "webpage" followed by the same digits. Both share calls pass null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish, so it replaces the default exit transition with the
        // slide-down.
        overridePendingTransition(0, R.anim.out_to_bottom);
        // Deletes every cover-candidate thumbnail in MainActivity.thum except the one used as
        // cover, because drafts still point to that file through coverPath.
        if (MainActivity.thum != null && MainActivity.thum.length > 0) {
            for (int i = 0; i < MainActivity.thum.length; i++) {
                File file = new File(MainActivity.thum[i]);
                if (file.exists() && !TextUtils.equals(MainActivity.thum[i], coverFilePath)) {
                    file.delete();
                }
            }
            Log.d(TAG, "delete thum file");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int errorType, String error) {

    }
    @Override
    public void onClick(View view) {
        // Taps that FastClickUtil judges too quick are dropped, which prevents a double commit or
        // a double navigation.
        if (!FastClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    this.finish();
                    break;
                case R.id.tv_release:
                case R.id.iv_right:
                    commit(COMMIT_TYPE_RELEASE);
                    break;
                case R.id.tv_save:
                    commit(COMMIT_TYPE_SAVE);
                    break;
                case R.id.tv_next_step:
                    // The dialog offers both paths and sends them into the same commit used by the
                    // hidden buttons.
                    DialogNextStepFragment.show(getSupportFragmentManager(), new DialogNextStepFragment.OnDialogClickedListener() {
                        @Override
                        public void onClickRelease() {
                            commit(COMMIT_TYPE_RELEASE);
                        }

                        @Override
                        public void onClickSave() {
                            commit(COMMIT_TYPE_SAVE);
                        }
                    });
                    break;
                case R.id.fl_release_cover:
                    selectCover();
                    break;
                case R.id.ll_add_tag:
                case R.id.tv_release_tag:
                    UriDispatcherUtil.jump(ReleaseActivity.this, "jalrodex://releaseTag");
                    break;
                case R.id.ll_add_cate:
                    // The current categoryId goes in as typeId. The choice comes back as a
                    // MaxTypeEvent.
                    UriDispatcherUtil.jump(ReleaseActivity.this, "jalrodex://releaseMaxType?categoryId=&typeId=" + categoryId);
                    break;
                case R.id.ll_add_place:
                    showEditPlace();
                    break;
                case R.id.tv_release_friend:
                    chooseFriends();
                    break;
                case R.id.ll_release_authority:
                    // Passes the current visibility so the picker can mark it. The result returns
                    // as an AuthEvent.
                    UriDispatcherUtil.jump(ReleaseActivity.this, "jalrodex://openAuth?authId=" + authId);
                    break;
            }
        }
    }

    /**
     * 选择好友
     */
    private void chooseFriends() {
        Intent intent = new Intent(this, ChooseFriendsActivity.class);
        // The chosen names come back in onActivityResult under REQUEST_CODE_AT_FRIENDS.
        startActivityForResult(intent, REQUEST_CODE_AT_FRIENDS);
    }

    /**
     * 选择封面
     */
    private void selectCover() {
        // The picker reads its inputs from static fields on SelectCoverConstant, so they are set
        // before the jump. Earlier candidates, if any, travel as a JSON array in the URL.
        SelectCoverConstant.imgPaths = MainActivity.thum;
        SelectCoverConstant.videoPath = MainActivity.videoFile;

        String url = "jalrodex://selectCover";
        if (coverPaths != null && coverPaths.length > 0) {
            url = url + "?coverPaths=" + new Gson().toJson(coverPaths);
        }
        UriDispatcherUtil.jump(this, url);
    }

    private void showEditPlace() {
        // Input is capped at 20 characters and pre-filled with the current place. Only confirm
        // copies the text into place and the label; cancel leaves both unchanged.
        final DialogWithEdit dialog = new DialogWithEdit(ReleaseActivity.this);
        dialog.hidePasswordEdit();
        dialog.setTitle("添加地点");
        dialog.setEtNoteHintText("请输入");
        dialog.setEtNote(place);
        dialog.getNoteEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                place = dialog.getNote();
                tvAddPlace.setText(place);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    // Only the first returned path is used, and it goes through the same upload as
                    // a picked cover.
                    ArrayList<String> images = data.getStringArrayListExtra("extra_result");
                    if (images != null && !images.isEmpty()) {
                        String imgPath = images.get(0);
                        presenter.upLoadImg(imgPath);
                        Log.i(TAG, "imgPath=" + imgPath);
                    }

                    break;
                case REQUEST_CODE_AT_FRIENDS:
                    ArrayList<String> arrayList = data.getStringArrayListExtra("requestatfriends");
                    // Each name becomes an @mention followed by a space and is appended to the
                    // description. For names a and b, the text gains "@a @b ".
                    String friends = "";
                    for (String name : arrayList) {
                        friends += "@" + name + " ";
                    }
                    etDesc.setText(etDesc.getText().toString() + friends);
                    break;
            }

        }
    }

    private void commit(int type) {
        // Only a successful upload sets coverUrl, so neither release nor save can happen until one
        // cover upload has finished.
        if (TextUtils.isEmpty(coverUrl)) {
            XMToast.makeText("请先编辑封面", Toast.LENGTH_SHORT).show();
            return;
        }

        content = etDesc.getText().toString();
        // Visibility is stored as text, so authId 3 becomes "3". The title is trimmed but not
        // checked against the 30-character counter.
        visible = authId + "";
        title = etTitle.getText().toString().trim();
        if (type == COMMIT_TYPE_RELEASE) {
            submit();
        } else {
            save();
        }


    }

    /**
     * 提交
     */
    private void submit() {
        // If the video file is not on disk, nothing is written and only a toast is shown.
        File file = new File(videoFilePath);
        if (file.exists()) {
            Log.i(TAG, "video_name=" + file.getName());

            //获取草稿箱
            List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
            // The draftTime query parameter identifies the entry handed to DraftUtil.removeDraft
            // before the new draft is appended to the same list.
            DraftUtil.removeDraft(draftBeanList, getQueryParameter("draftTime"));

            //增加草稿
            DraftListBean.DraftBean draftBean = new DraftListBean.DraftBean();
            draftBean.setType("1");
            // The time string includes milliseconds, so two drafts made within the same second
            // still get different time values.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");
            draftBean.setTime(sdf.format(new Date()));
            draftBean.setCover(coverUrl);
            draftBean.setFileLocal(fileLocal);
            draftBean.setCoverPath(coverFilePath);
            // No video name is recorded on release, whereas save stores fileName in this field
            // when one exists.
            draftBean.setVideo(null);
            draftBean.setVideoPath(videoFilePath);


            draftBean.setContent(content);
            draftBean.setVisible(visible);
            draftBean.setTitle(title);
            draftBean.setShowHome(true);
            draftBean.setFileName(fileName);
            draftBean.setCategoryId(categoryId);
            draftBean.setShareToSina(isCheckSina);
            draftBean.setShareToSpace(isCHeckSpace);
            draftBean.setShareToWechat(isCheckWechat);
            draftBean.setShareToQQ(isCheckQQ);
            draftBean.setShareToQQZone(isCheckQQZone);
            // Starts at 1. The loop below lowers it to 2 when the same user already has a
            // home-visible draft at status 1, so only the first of such releases keeps status 1.
            draftBean.setTaskStatus(1);

            draftBean.setUserId(UserConfig.getUserId());
            draftBean.setAddress(place);
            for (DraftListBean.DraftBean bean : draftBeanList) {
                if (TextUtils.equals(UserConfig.getUserId(), bean.getUserId())) {
                    if (bean.isShowHome() && bean.getTaskStatus() == 1) {
                        draftBean.setTaskStatus(2);
                        break;
                    }
                }
            }

            draftBeanList.add(draftBean);

            DraftListBean draftListBean = new DraftListBean();
            draftListBean.setDraftBeanList(draftBeanList);
            DraftUtil.putDraft(draftListBean);

            Log.i(TAG, "点击发布------status=" + draftBean.getTaskStatus() + "\n" + draftBean.getTime());

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("new_intent_key", "release_submit");

            // MainActivity gets the new draft as JSON along with the key release_submit. CLEAR_TOP
            // combined with SINGLE_TOP reuses an existing MainActivity, which receives this intent
            // through onNewIntent.
            intent.putExtra("release_submit_draft", new Gson().toJson(draftBean));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // finish also deletes the unused thumbnails.
            finish();
        } else {
            XMToast.makeText("视频不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存
     */
    private void save() {
        File file = new File(videoFilePath);
        if (file.exists()) {
            Log.i(TAG, "video_name=" + file.getName());

            //获取草稿箱
            List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
            DraftUtil.removeDraft(draftBeanList, getQueryParameter("draftTime"));

            //增加草稿
            DraftListBean.DraftBean draftBean = new DraftListBean.DraftBean();
            draftBean.setType("1");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");
            draftBean.setTime(sdf.format(new Date()));
            draftBean.setCover(coverUrl);
            draftBean.setCoverPath(coverFilePath);
            // Unlike submit, a save also keeps the file name as the video value when one is
            // present.
            if (!TextUtils.isEmpty(fileName)) {
                draftBean.setVideo(fileName);
            } else {
                draftBean.setVideo(null);
            }
            draftBean.setVideoPath(videoFilePath);

            draftBean.setContent(content);
            draftBean.setVisible(visible);
            draftBean.setTitle(title);
            draftBean.setFileName(fileName);
            // showHome false and status 4 mark this entry as a saved draft, and save skips
            // submit's status-1 check.
            draftBean.setShowHome(false);
            draftBean.setFileLocal(fileLocal);
            draftBean.setCategoryId(categoryId);
            draftBean.setShareToSina(isCheckSina);
            draftBean.setShareToSpace(isCHeckSpace);
            draftBean.setShareToWechat(isCheckWechat);
            draftBean.setShareToQQ(isCheckQQ);
            draftBean.setShareToQQZone(isCheckQQZone);
            draftBean.setTaskStatus(4);
            draftBean.setUserId(UserConfig.getUserId());
            draftBean.setAddress(place);
            draftBeanList.add(draftBean);

            DraftListBean draftListBean = new DraftListBean();
            draftListBean.setDraftBeanList(draftBeanList);
            DraftUtil.putDraft(draftListBean);
            XMToast.makeText("保存草稿成功", Toast.LENGTH_SHORT).show();


            Log.i(TAG, "点击保存------status=" + draftBean.getTaskStatus() + "\n" + draftBean.getTime());

            // Only the key release_save_success is sent; unlike submit, no draft JSON goes with
            // it.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("new_intent_key", "release_save_success");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();

        } else {
            XMToast.makeText("视频不存在", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onLoadTokenSuc(QiniuTokenBean response) {


    }

    @Override
    public void onUpLoadImgSuc(String response, String imgFilePath) {
        // The response is the cover URL that commit requires. The preview and coverFilePath switch
        // to the uploaded file, so drafts and the cleanup in finish use the same path.
        coverUrl = response;
        PicassoUtil.setCenterCropImage(this, imgFilePath, ivCover);
        coverFilePath = imgFilePath;
    }


    @Override
    public void onReleaseSuc(ReleaseShareBean response) {

        // Stored in fields because the share helpers read them later, inside the download
        // callback.
        shareImg = response.getShare().getShareImg();
        shareTitle = response.getShare().getShareTitle();
        shareDesc = response.getShare().getShareDesc();
        shareUrl = response.getShare().getShareUrl();



        // The else-if chain runs at most one share, and QQ and QQ zone selections trigger nothing
        // here. If WeChat is not installed, the method returns before the success toast and
        // finish, so the screen stays open.
        if (isCHeckSpace) {
            if (!wxapi.isWXAppInstalled()) {
                XMToast.makeText("您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            regToWx();
            shareToWXSpace();
        } else if (isCheckWechat) {
            if (!wxapi.isWXAppInstalled()) {
                XMToast.makeText("您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            regToWx();
            shareToWXFriend();
        } else if (isCheckSina) {
            shareToSina();
        }

        // For the WeChat and Sina branches this runs while the image download is still pending;
        // the share itself happens later in the download callback.
        XMToast.makeText("发布成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    //选择封面后回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectCoverEvent event) {
        // Keeps the candidate list for the next selectCover call and uploads the chosen image. The
        // new cover is neither shown nor usable until onUpLoadImgSuc.
        coverPaths = event.imgPaths;
        presenter.upLoadImg(event.coverPath);
    }

    //权限回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        // A repeat of the current choice is ignored. Otherwise authId feeds the next commit and
        // the next jump to the picker.
        if (authId != event.id) {
            authId = event.id;
            tvAuth.setText(event.title);
        }
    }

    //发布话题Tag
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReleaseTagEvent event) {
        String text = etDesc.getText().toString();
        // A trailing space follows the tag, so the next tag or text starts separated from it.
        etDesc.setText(text + event.tag + " ");
    }

    //物品标签
    @Subscribe
    public void onEvent(MaxTypeEvent event) {
        // With no thread mode given, EventBus runs this on the posting thread, unlike the other
        // handlers, which are forced onto the main thread. Only events with isMaxType set change
        // categoryId, which feeds the next category jump and later drafts.
        if (event.isMaxType) {
            categoryId = event.typeId;
            tvAddCate.setText(event.typeName);
        }
    }
}
