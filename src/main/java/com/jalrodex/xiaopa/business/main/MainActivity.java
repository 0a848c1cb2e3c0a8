/*
 * Runs the app's main screen: a tab pager with a focus page and a discover page, plus a left
 * sliding menu for the profile, messages, drafts, school, search, settings and watering features.
 * Red dots and a top banner come from flags stored in Preferences. onCreate reads these flags, and
 * they are then updated by EventBus events, by presenter callbacks such as requestUserInfoSuc and
 * by menu taps. onCreate has to build the sliding menu before the menu views, and the main views
 * before resolveTopState. The login state decides which presenter request runs first. A media
 * scanner connection walks external storage once per creation and is released in onDestroy.
 */
package com.jalrodex.xiaopa.business.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.igexin.sdk.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.MyApplication;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.login.login.LoginActivity;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverBean;
import com.jalrodex.xiaopa.business.main.home.discover.HomeDiscoverFragment;
import com.jalrodex.xiaopa.business.main.home.focus.FocusRefreshEvent;
import com.jalrodex.xiaopa.business.main.home.focus.HomeFocusAdapter;
import com.jalrodex.xiaopa.business.main.home.focus.HomeFocusFragment;
import com.jalrodex.xiaopa.business.main.home.focus.RefreshFocusEvent;
import com.jalrodex.xiaopa.business.main.home.sameschool.RefreshSameSchoolEvent;
import com.jalrodex.xiaopa.business.menu.buywater.giftgold.GiftGoldSucEvent;
import com.jalrodex.xiaopa.business.menu.draft.DraftActivity;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.guoyuan.guoyuanhome.guoyaunhome.GuoYuanSucEvent;
import com.jalrodex.xiaopa.business.menu.msg.chat.ChatSucEvent;
import com.jalrodex.xiaopa.business.menu.msg.msghome.MsgActivity;
import com.jalrodex.xiaopa.business.menu.msg.newprivacymsg.NewPrivacyMsgActivity;
import com.jalrodex.xiaopa.business.menu.msg.newwater.ClearNewGoldEvent;
import com.jalrodex.xiaopa.business.menu.school.SchoolActivity;
import com.jalrodex.xiaopa.business.menu.school.SchoolInfoBean;
import com.jalrodex.xiaopa.business.menu.setting.settinghome.SettingHomeActivity;
import com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui.GetuiAppService;
import com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui.GetuiMsgBean;
import com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui.GetuiMsgEvent;
import com.jalrodex.xiaopa.business.userinfo.modifydata.ChannelEvent;
import com.jalrodex.xiaopa.business.userinfo.modifydata.ModifyDataEvent;
import com.jalrodex.xiaopa.util.commonutils.CheckVersionUpdate;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.OnCustomClickListener;
import com.jalrodex.xiaopa.util.commonutils.PhotosUtil;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;
import com.jalrodex.xiaopa.util.videoutils.recorder.OnRecordVideoCompletionListener;
import com.jalrodex.xiaopa.util.videoutils.recorder.RecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<IMainView, MainPresenter> implements IMainView, View.OnClickListener {
    /**
     * MIME type passed to each scanFile call; when it is null, MediaScannerConnection works the
     * type out from the file extension.
     */
    private String fileType;
    /**
     * Directory waiting to be scanned. scanfile stores it here and the scanner client reads it in
     * onMediaScannerConnected.
     */
    private File filePath;
    /**
     * On connect, lists the immediate children of filePath. Each file is queued on mediaScanConn,
     * and each subdirectory is handed to scanfile, which stores it and asks the same connection to
     * connect.
     */
    class VideoScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public void onMediaScannerConnected() {
            Log.e("---------", "media service connected");
            // Skips the listing when no directory is pending or the path is a plain file.
            // listFiles returns null for an unreadable directory, so that is checked too.
            if (filePath != null && filePath.isDirectory()) {
                File[] list = filePath.listFiles();
                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        if (list[i].isDirectory()) {
                            scanfile(list[i]);// dir, just scan dir
                        } else {
                            mediaScanConn.scanFile(list[i].getAbsolutePath(), fileType);
                        }
                    }
                }
            }

            // Resets the pending directory and type once the listing has been handed to the
            // scanner.
            filePath = null;
            fileType = null;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Each completion callback releases the connection. onDestroy also disconnects it.
            mediaScanConn.disconnect();
        }
    }


    private LinearLayout llSaleWater;
    private ImageView ivSchoolWarn;
    public static final int STATE_SCHOOL = 5;
    private TextView tvWaterZeng;
    private int isGiftWater;//是否领取了赠水
    /**
     * 1 while a water-add notice is pending. It is read from "isWaterAdd" in onCreate and again in
     * onResume, and it decides the banner text in requestUserInfoSuc and whether the menu dot can
     * be hidden.
     */
    private int isWaterAdd;
    /**
     * Dot on the focus tab's custom view, created in initTab.
     */
    private ImageView ivWarn;
    private int isFocus;  //是否在推荐页新关注
    private int isSchoolWarn;  //是否在同校新发布
    public static final int STATE_FOCUS = 4;
    public static final int STATE_WATER_ADD = 7;
    public static final int STATE_GUOYUAN = 6;
    //标签重复点击计数
    private int index;
    private TextView tvFocus;
    /**
     * The focus page that draft uploads and re-uploads in onNewIntent are sent to.
     */
    private HomeFocusFragment fragment;
    private ViewPager vpMain;
    /**
     * Page indices shared by the ViewPager and the TabLayout; the tab listeners and showFragment
     * compare positions against them.
     */
    public static final int SHOW_FRAGMENT_FOCUS = 0;
    public static final int SHOW_FRAGMENT_DISCOVER = 1;
    public static final int SHOW_FRAGMENT_SAME_SCHOOL = 2;
    TabLayout tlMain;
    /**
     * Pager position restored from the "vpMain" preference, which stores position plus one so that
     * 0 means nothing was saved.
     */
    private int currentItem;
    private LinearLayout llGuoyuan;
    private ImageView ivProvacyMsgWarn;
    private LinearLayout llMenuPrivacyMsg;
    private int isPrivacyMsg;   //是否有新的私信
    private int isMsg;  //是否有新的系统消息
    /**
     * Value of the "topState" preference; initMainView uses it to choose the banner text.
     */
    private int topState;
    /**
     * Codes written under "topState"; initMainView only checks the gift-gold and water-add codes.
     */
    public static final int STATE_TOP_WATER_ADD = 1002;
    public static final int STATE_TOP_GIFT_WATER = 1000;
    public static final int STATE_TOP_GIFT_GOLD = 1003;
    public static final int STATE_TOP_GUOZI = 1001;
    public static final int STATE_TOP_NONE = 1000;
    private LinearLayout llnewWarn;
    private ImageView ivMsgWarn;
    public int stateCode = 1000;
    /**
     * Route opened when the banner is tapped. It holds either the saved water-add link or
     * LINK_GIFT_GOLD, and goNewWarn ignores it while it is empty.
     */
    private String stateLink = null;
    public static final String LINK_GIFT_GOLD = "jalrodex://giftGold";
    public static final String STATE_WATER_STR = "有人给你浇过水啦，快去看看吧！";
    private TextView tvNewWarn;
    public static final String LINK_GUOZI = "jalrodex://guoyuan";
    public static final String STATE_GIFT_GOLD_STR = "今天又有水滴可以领了哦,快去看看吧!";
    public static final String STATE_GUOZI_STR = "有人给你浇过水啦!快去看看吧！";
    public static final String LINK_GIFT_WATER = "jalrodex://buyWater";
    private LinearLayout llMenuSetting;
    private LinearLayout llMenuDraft;
    private RoundedImageView rivMenuAvatar;
    private TextView tvMenuNickName;
    private LinearLayout llMenuSchool;
    private LinearLayout llMenuSearch;
    private MainPagerAdapter pagerAdapter;
    /**
     * Pages given to MainPagerAdapter: index 0 is the focus page and index 1 the discover page.
     * onCreate may replace index 0 with a restored instance.
     */
    private Fragment fragments[] = new Fragment[]{new HomeFocusFragment(), new HomeDiscoverFragment()};
    private SlidingMenu slidMenu;
    private View menuView;
    private int screenWidth;
    private int viewState;
    public static final int VIEW_STATE_LOGIN = 1;
    public static final int VIEW_STATE_UNLOGIN = 2;
    public static final int STATE_OTHER = 3;
    public static final int STATE_PRIVACY_MSG = 1;
    public static final int STATE_INFO_PANNEL = 2;
    private LinearLayout llMenuMsg;
    private ImageView ivMenuWarn;
    /**
     * Channel type appended to the newChannel route on a discover double tap; it stays null while
     * the stored preference is empty.
     */
    private String isDefault = null;
    /**
     * enableImport, maxDuration and bitRate are filled by onLoadConfigSuc and passed to the
     * recorder in goCamera. Until the config loads they keep their defaults of false and 0.
     */
    private boolean enableImport;
    /**
     * Last recorded video and cover paths, held in static fields so they belong to the class
     * rather than to one activity instance.
     */
    public static String videoFile;
    public static String[]thum;
    private int maxDuration;
    private int bitRate;
    private TextView tvGuoyuanNew;
    private TextView tvDiscover;
    private ImageView ivGuoyuanWarn;
    private List<String> photoPaths;
    private List<String> photoUrls;
    /**
     * True when UserConfig holds a non-empty sign. A LogoutEvent clears it, and it gates the
     * profile refresh in onResume.
     */
    private boolean isLogin;

    private LinearLayout llLoginView;
    private LinearLayout llUnLogin;
    private ImageView ivLock;
    private ImageView ivCamera;
    /**
     * Receives feed data from onLoadSuccess, replaced on refresh and appended otherwise.
     */
    private HomeFocusAdapter adapter;
    /**
     * Positions and times of the last two tab reselects, filled alternately. Their starting values
     * differ, so a single reselect can never look like a double tap.
     */
    private int oldClickPos = -1;
    private int newClickPos = -2;
    private long oldTime = -1;
    private long newTime = -2;
    /**
     * Counts back presses with no time window: odd counts show a toast and even counts finish.
     */
    private int backPressCount = 0;

    @Override
    protected int getLayoutId() {
        // Layout resource that BaseMvpActivity inflates for this screen.
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoPaths = new ArrayList<>();
        photoUrls = new ArrayList<>();
        // The cast relies on fragments[0] being a HomeFocusFragment; fragment is the target for
        // draft uploads in onNewIntent. A recreated activity gets the page the fragment manager
        // restored (the retained one after a rotation), which the pager shows instead of the new one.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof HomeFocusFragment) {
                fragments[0] = restored;
            }
        }
        fragment = (HomeFocusFragment) this.fragments[0];
        // An empty or missing stored channel type becomes null.
        isDefault = TextUtils.isEmpty(Preferences.getString("isDefault")) ? null : Preferences.getString("isDefault");
        // Registered here and unregistered in onDestroy. The handlers use views that are created
        // further down in this method.
        EventBus.getDefault().register(this);
        // The flags are read before the views are built so that initMenuView, initMainView and
        // initTab can show the matching dots and banner.
        isMsg = Preferences.getInt("isMsg");
        isPrivacyMsg = Preferences.getInt("isPrivacyMsg");
        isFocus = Preferences.getInt("isFocus");
        isSchoolWarn = Preferences.getInt("isSchoolWarn");
        isWaterAdd = Preferences.getInt("isWaterAdd");
        isGiftWater = Preferences.getInt("isGiftWater");
        topState = Preferences.getInt("topState");
        setSwipeBackEnable(false);
        //初始化侧滑
        initSlidingMenu();
        //初始化侧滑视图
        initMenuView();
        //初始化主视图
        initMainView();

        // Runs after initMainView because it writes to tvNewWarn and llnewWarn.
        resolveTopState();
        //检测版本更新
        CheckVersionUpdate.checkUpdateApp(MainActivity.this);
        updateMediaStore();
    }

    //scan media
    private MediaScannerConnection mediaScanConn;
    /**
     * Creates a new scanner connection with a fresh VideoScannerClient on each call. scanfile
     * stores the root and connects, and the actual work happens in the client's callbacks.
     */
    public void updateMediaStore() {
        VideoScannerClient scanClient = new VideoScannerClient();
        mediaScanConn = new MediaScannerConnection(this, scanClient);
        // The external storage root; the client lists only its immediate children on the first
        // connect.
        scanfile(Environment.getExternalStorageDirectory());
    }

    /**
     * Only the water-add case is handled. With isWaterAdd 1, the banner gets the water text and
     * the link saved under "newWaterLink"; any other value hides the banner.
     */
    private void resolveTopState() {
        if (isWaterAdd == 1) {
            tvNewWarn.setText(STATE_WATER_STR);
            stateLink = Preferences.getString("newWaterLink");
        } else {
            llnewWarn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSchoolInfoSuc(SchoolInfoBean bean) {
        setGrowingIO(bean);
    }

    //初始化GrowingIO
    private void setGrowingIO(SchoolInfoBean bean) {
        // Dimensions 1 to 3 are set here and cleared again in clearGrowingIO.
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setCS1("userId", UserConfig.getUserId());
        growingIO.setCS2("schoolName", bean.getName());
        growingIO.setCS3("studentType", bean.getStudentType());
    }

    //GrowingIO更新昵称
    private void setGrowingIOUserName(String userName) {
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setCS4("userName", userName);
    }

    //初始化侧滑菜单
    private void initSlidingMenu() {
        // The menu panel takes two thirds of the screen width using integer arithmetic; for
        // example, 1080 px gives 1080 * 2 / 3 = 720 px.
        screenWidth = ScreenUtils.instance(this).getScreenWidth();
        slidMenu = new SlidingMenu(this);
        slidMenu.setMode(SlidingMenu.LEFT);
        // With TOUCHMODE_NONE the menu cannot be swiped open, so it opens only through toggle in
        // goMenu or programmatic calls.
        slidMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidMenu.setShadowWidth(0);
        slidMenu.setBehindWidth(screenWidth * 2 / 3);
        slidMenu.setFadeDegree(0.35f);
        slidMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidMenu.setMenu(R.layout.activity_main_menu);
        // initMenuView looks up all menu widgets in this view, so this method must run first.
        menuView = slidMenu.getMenu();
    }

    //初始化菜单视图
    private void initMenuView() {
        rivMenuAvatar = (RoundedImageView) menuView.findViewById(R.id.riv_avatar);
        rivMenuAvatar.setOnClickListener(this);
        tvMenuNickName = (TextView) menuView.findViewById(R.id.tv_nickname);
        llMenuSchool = (LinearLayout) menuView.findViewById(R.id.ll_menu_school);
        llMenuSchool.setOnClickListener(this);
        llMenuSearch = (LinearLayout) menuView.findViewById(R.id.ll_menu_search);
        llMenuSearch.setOnClickListener(this);
        llMenuPrivacyMsg = (LinearLayout) menuView.findViewById(R.id.ll_menu_privacymsg);
        ivProvacyMsgWarn = (ImageView) menuView.findViewById(R.id.iv_warn);
        // The private-message dot follows the stored flag: 1 shows it, and any other value keeps
        // its space but hides it.
        if (isPrivacyMsg == 1) {
            ivProvacyMsgWarn.setVisibility(View.VISIBLE);
        } else {
            ivProvacyMsgWarn.setVisibility(View.INVISIBLE);
        }
        llMenuPrivacyMsg.setOnClickListener(this);
        llMenuMsg = (LinearLayout) menuView.findViewById(R.id.ll_msg);
        ivMsgWarn = (ImageView) menuView.findViewById(R.id.iv_MSG_warn);
        tvGuoyuanNew = (TextView) menuView.findViewById(R.id.tv_guoyuan_mai);
        // Looked up through the activity rather than through menuView.
        tvWaterZeng = (TextView) findViewById(R.id.tv_water_zeng);
        ivGuoyuanWarn = (ImageView) menuView.findViewById(R.id.iv_guoyuan_warn);
        tvGuoyuanNew.setVisibility(View.INVISIBLE);
        //消息功能
        llMenuMsg.setOnClickListener(this);
        llMenuDraft = (LinearLayout) menuView.findViewById(R.id.ll_menu_draft);
        llMenuDraft.setOnClickListener(this);
        llMenuSetting = (LinearLayout) menuView.findViewById(R.id.ll_menu_setting);
        llMenuSetting.setOnClickListener(this);

        llGuoyuan = (LinearLayout) menuView.findViewById(R.id.ll_guoyuan);
        llGuoyuan.setOnClickListener(this);

        llSaleWater = (LinearLayout) menuView.findViewById(R.id.ll_salewater);
        llSaleWater.setOnClickListener(this);

        // When watering is disabled, the buy-water and guoyuan menu entries are removed from the
        // layout.
        if (!MyApplication.getAppContext().isWatering()) {
            llSaleWater.setVisibility(View.GONE);
            llGuoyuan.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyDataEvent event) {
        // Shows the edited avatar and nickname as soon as the profile editor posts them.
        Picasso.with(this).load(event.avatar).centerCrop().fit().into(rivMenuAvatar);
        tvMenuNickName.setText(event.name);
    }

    //推荐页刷新刷新表示消除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshFocusEvent event) {
        if (vpMain.getCurrentItem() == SHOW_FRAGMENT_FOCUS) {
            Preferences.putInt("isFocus", 0);
            ivWarn.setVisibility(View.INVISIBLE);
        }
    }

    //领水后,处理提示状态
    @Subscribe
    public void onMainEvent(ClearNewGoldEvent event) {
        if (llnewWarn.getVisibility() == View.VISIBLE) {
            if (tvNewWarn.getText().equals(STATE_WATER_STR)) {
                if (isGiftWater == 1) {
                    llnewWarn.setVisibility(View.GONE);
                } else {
                    tvNewWarn.setText(STATE_GIFT_GOLD_STR);
                    stateLink = LINK_GIFT_GOLD;
                }
            }
        }
    }

    //同校刷新刷新表示消除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSameSchoolEvent event) {
        if (vpMain.getCurrentItem() == SHOW_FRAGMENT_SAME_SCHOOL) {
            Preferences.putInt("isSchoolWarn", 0);
            ivSchoolWarn.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetuiMsgEvent event) {
        GetuiMsgBean msgBean = event.getuiMsgBean;
        int type = Integer.parseInt(msgBean.getType());
        if (type == STATE_PRIVACY_MSG) {
            isPrivacyMsg = 1;
            Preferences.putInt("isPrivacyMsg", 1);
            ivProvacyMsgWarn.setVisibility(View.VISIBLE);
        } else if (type == STATE_INFO_PANNEL) {
            isMsg = 1;
            Preferences.putInt("isMsg", 1);
            ivMsgWarn.setVisibility(View.VISIBLE);
        } else if (type == STATE_OTHER) {

        } else if (type == STATE_FOCUS) {
            Preferences.putInt("isFocus", 1);
            isFocus = Preferences.getInt("isFocus");
            ivWarn.setVisibility(View.VISIBLE);
        } else if (type == STATE_SCHOOL) {
            Preferences.putInt("isSchoolWarn", 1);
            ivSchoolWarn.setVisibility(View.VISIBLE);
        } else if (type == STATE_WATER_ADD) {
            // A water-add push is acted on only while watering is enabled. The link is saved both
            // in stateLink and under "newWaterLink" so that goNewWarn can recognise it later.
            if (MyApplication.getAppContext().isWatering()) {
                Preferences.putInt("topState", STATE_TOP_WATER_ADD);
                topState = STATE_TOP_WATER_ADD;
                String link = msgBean.getLink();
                if (TextUtils.isEmpty(link)) {
                    link = msgBean.getLink();
                }
                // Falls back to the newWater route when the push carries no link.
                if (TextUtils.isEmpty(link)) {
                    link = "jalrodex://newWater";
                }
                stateLink = link;
                Preferences.putString("newWaterLink", link);
                Preferences.putInt("isWaterAdd", 1);
                tvNewWarn.setText(STATE_WATER_STR);
                llnewWarn.setVisibility(View.VISIBLE);
            }
        }
        // The menu dot shows while either message flag is set.
        ivMenuWarn.setVisibility(isMsg != 1 && isPrivacyMsg != 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelEvent event) {
        if (!TextUtils.isEmpty(event.type)) {
            Preferences.putString("isDefault", event.type);
            isDefault = event.type;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String value = getIntent().getStringExtra("new_intent_key");
        if (TextUtils.equals(value, "release_save_success")) {
            showFragment(SHOW_FRAGMENT_FOCUS);
        } else if (TextUtils.equals(value, "release_submit")) {
            showFragment(SHOW_FRAGMENT_FOCUS);
            DraftListBean.DraftBean draftBean = null;
            String draftString = intent.getStringExtra("release_submit_draft");
            if (!TextUtils.isEmpty(draftString)) {
                // Gson throws JsonSyntaxException on malformed draft JSON.
                draftBean = new Gson().fromJson(draftString, DraftListBean.DraftBean.class);
            }
            if (fragment != null && draftBean != null) {
                fragment.qiniuUpload(draftBean);
            }
        } else if (TextUtils.equals(value, "release_re_upload")) {
            showFragment(SHOW_FRAGMENT_FOCUS);
            DraftListBean.DraftBean draftBean = null;
            String draftString = intent.getStringExtra("release_submit_draft");
            if (!TextUtils.isEmpty(draftString)) {
                draftBean = new Gson().fromJson(draftString, DraftListBean.DraftBean.class);
            }
            if (draftBean != null) {
                String fileName = draftBean.getFileName();
                if (!TextUtils.isEmpty(fileName)) {
                    // Drafts that carry a file name get task status 6 before re-upload; drafts
                    // without one keep their status.
                    draftBean.setTaskStatus(6);
                }
                if (fragment != null) {
                    fragment.reUpload(draftBean);
                }
            }

        }
    }

    /**
     * Does nothing before initMainView has created the pager.
     */
    public void showFragment(int Index) {
        if (vpMain != null) {
            vpMain.setCurrentItem(Index);
        }
    }


    //初始化主视图
    private void initMainView() {
        llnewWarn = (LinearLayout) findViewById(R.id.ll_new_warn);
        llnewWarn.setOnClickListener(this);
        tvNewWarn = (TextView) findViewById(R.id.tv_new_warn);

        // The banner starts visible only while a water-add notice is pending.
        llnewWarn.setVisibility(isWaterAdd == 1 ? View.VISIBLE : View.GONE);

        llLoginView = (LinearLayout) findViewById(R.id.ll_login);
        llUnLogin = (LinearLayout) findViewById(R.id.ll_unlogin);
        llUnLogin.setVisibility(View.GONE);
        ivLock = (ImageView) findViewById(R.id.iv_lock_menu);
        // The lock icon toggles the sliding menu through goMenu.
        ivLock.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onNormalClick(View view) {
                super.onNormalClick(view);
                goMenu();
            }
        });
        ivMenuWarn = (ImageView) findViewById(R.id.iv_menu_warn);
        // The menu dot shows if either message flag is 1.
        ivMenuWarn.setVisibility(View.VISIBLE);
        if (isMsg != 1 && isPrivacyMsg != 1) {
            ivMenuWarn.setVisibility(View.INVISIBLE);
        }

        if (topState == STATE_TOP_GIFT_GOLD) {
            tvNewWarn.setText("有人给你浇过水啦!快去看看吧！");
        } else if (topState == STATE_TOP_WATER_ADD) {
            tvNewWarn.setText(STATE_WATER_STR);
        }
        tlMain = (TabLayout) findViewById(R.id.tl_tab);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        ivCamera.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onNormalClick(View view) {
                super.onNormalClick(view);
                // The photo option opens the image picker for up to 9 images with request code
                // 2323, handled in onActivityResult. The video option starts the recorder.
                DialogCameraFragment.show(getSupportFragmentManager(), new DialogCameraFragment.OnDialogClickedListener() {
                    @Override
                    public void onClickPhoto() {
                        PhotosUtil.selectImage(MainActivity.this, 9, 2323, false, false);
                    }

                    @Override
                    public void onClickVideo() {
                        goCamera();
                    }
                });
            }
        });
        vpMain = (ViewPager) findViewById(R.id.vp_main);
        // A limit of 3 keeps every page alive while the user switches between them.
        vpMain.setOffscreenPageLimit(3);
        currentItem = Preferences.getInt("vpMain");
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored as position plus one: the discover page at position 1 is saved as 2 and
                // restored as 1 further down.
                Preferences.putInt("vpMain", position + 1);
                // Selecting a page whose flag is pending clears the dot and the flag, and posts
                // the refresh event for that page. Only one branch runs per selection.
                if (Preferences.getInt("isFocus") == 1 && position == SHOW_FRAGMENT_FOCUS) {
                    ivWarn.setVisibility(View.INVISIBLE);
                    Preferences.putInt("isFocus", 0);
                    EventBus.getDefault().post(new FocusRefreshEvent());
                } else if (Preferences.getInt("isSchoolWarn") == 1 && position == SHOW_FRAGMENT_SAME_SCHOOL) {
                    ivSchoolWarn.setVisibility(View.INVISIBLE);
                    Preferences.putInt("isSchoolWarn", 0);
                    EventBus.getDefault().post(new RefreshSameSchoolEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this.fragments, this);
        vpMain.setAdapter(pagerAdapter);
        // Creates the tabs from the adapter, so initTab can fetch them with getTabAt.
        tlMain.setupWithViewPager(vpMain);
        initTab();
        tlMain.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selected tabs get the main text color; the discover tab also swaps its bottom
                // icon to the selected version.
                int pos = tab.getPosition();
                if (pos == SHOW_FRAGMENT_FOCUS) {
                    tvFocus.setTextColor(getResources().getColor(R.color.color_common_text));
                } else if (pos == SHOW_FRAGMENT_SAME_SCHOOL) {
                    tvSchool.setTextColor(getResources().getColor(R.color.color_common_text));
                } else if (pos == SHOW_FRAGMENT_DISCOVER) {
                    tvDiscover.setTextColor(getResources().getColor(R.color.color_common_text));
                    setTextBottomDrawable(R.drawable.ic_discover_selected, tvDiscover);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Unselected tabs go back to the light color and the plain discover icon.
                int pos = tab.getPosition();
                if (pos == SHOW_FRAGMENT_FOCUS) {
                    tvFocus.setTextColor(getResources().getColor(R.color.color_common_desc_light));
                } else if (pos == SHOW_FRAGMENT_SAME_SCHOOL) {
                    tvSchool.setTextColor(getResources().getColor(R.color.color_common_desc_light));
                } else if (pos == SHOW_FRAGMENT_DISCOVER) {
                    tvDiscover.setTextColor(getResources().getColor(R.color.color_common_desc_light));
                    setTextBottomDrawable(R.drawable.ic_discover, tvDiscover);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Odd reselects fill the old slot and even reselects fill the new slot. For
                // example, reselecting discover at 1000 ms and again at 1300 ms gives equal
                // positions and a gap of 300 < 500, so the channel route opens.
                index++;
                if (index % 2 == 1) {
                    oldClickPos = tab.getPosition();
                    oldTime = System.currentTimeMillis();
                } else {
                    newClickPos = tab.getPosition();
                    newTime = System.currentTimeMillis();
                }
                if (oldClickPos == newClickPos) {
                    if (Math.abs(oldTime - newTime) < 500) {
                        if (oldClickPos == SHOW_FRAGMENT_DISCOVER) {
                            Preferences.putInt("isDiscoverWarn", 0);
                            UriDispatcher.getInstance().dispatch(MainActivity.this, "jalrodex://newChannel?isDefault=" + isDefault);
                        }
                    }
                }
            }
        });
        // Undoes the plus-one offset, so a stored 1 restores the focus page; when nothing was
        // saved, the discover page is shown.
        if (currentItem != 0) {
            currentItem = currentItem - 1;
        } else {
            currentItem = SHOW_FRAGMENT_DISCOVER;
        }
        vpMain.setCurrentItem(currentItem);
        // Colors the restored tab directly, matching what onTabSelected does.
        if (currentItem == SHOW_FRAGMENT_FOCUS) {
            tvFocus.setTextColor(getResources().getColor(R.color.color_common_text));
        } else if (currentItem == SHOW_FRAGMENT_SAME_SCHOOL) {
            tvSchool.setTextColor(getResources().getColor(R.color.color_common_text));
        } else if (currentItem == SHOW_FRAGMENT_DISCOVER) {
            tvDiscover.setTextColor(getResources().getColor(R.color.color_common_text));
            setTextBottomDrawable(R.drawable.ic_discover_selected, tvDiscover);
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        // The back slot shows a lock image and opens the login screen when tapped.
        ivBack.setImageResource(R.drawable.ic_lock_invisible);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        adapter = new HomeFocusAdapter(this, "1");
        setTitle("记忆盒子");
        // The presence of the sign decides the login state, which switchViewByLoginState applies.
        isLogin = TextUtils.isEmpty(UserConfig.getSign()) ? false : true;
        switchViewByLoginState(isLogin ? VIEW_STATE_LOGIN : VIEW_STATE_UNLOGIN);
    }

    /**
     * 设置文字底部的图标
     *
     * @param resId icon图标的资源id
     */
    private void setTextBottomDrawable(int resId, TextView tvPressed) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPressed.setCompoundDrawables(null, null, null, drawable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (isLogin) {
            //更新状态
            isWaterAdd = Preferences.getInt("isWaterAdd");
            presenter.requestMyInfo();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private TextView tvSchool;

    /**
     * Inflates custom tab views and keeps their title and dot fields. Custom views are set for
     * positions 0 and 1 only, and the same-school view supplies tvSchool and ivSchoolWarn.
     */
    private void initTab() {
        View focusView = LayoutInflater.from(this).inflate(R.layout.item_focus, null, false);
        tvFocus = (TextView) focusView.findViewById(R.id.tv_title);
        ivWarn = (ImageView) focusView.findViewById(R.id.iv_warn);
        if (isFocus == 1) {
            ivWarn.setVisibility(View.VISIBLE);
        } else {
            ivWarn.setVisibility(View.INVISIBLE);
        }
        tvFocus.setText("关注");
        View schoolView = LayoutInflater.from(this).inflate(R.layout.item_focus, null, false);
        tvSchool = (TextView) schoolView.findViewById(R.id.tv_title);
        ivSchoolWarn = (ImageView) schoolView.findViewById(R.id.iv_warn);
        if (isSchoolWarn == 1) {
            ivSchoolWarn.setVisibility(View.VISIBLE);
        } else {
            ivSchoolWarn.setVisibility(View.INVISIBLE);
        }
        tvSchool.setText("同校");
        View discoverView = LayoutInflater.from(this).inflate(R.layout.item_discover, null, false);
        tvDiscover = (TextView) discoverView.findViewById(R.id.tv_discover);
        // Must run after setupWithViewPager has created the tabs.
        tlMain.getTabAt(SHOW_FRAGMENT_FOCUS).setCustomView(focusView);
        tlMain.getTabAt(SHOW_FRAGMENT_DISCOVER).setCustomView(discoverView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        isLogin = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftGoldSucEvent event) {
        Preferences.putInt("isGiftWater", 1);
        isGiftWater = 1;
        tvWaterZeng.setVisibility(View.INVISIBLE);
        llnewWarn.setVisibility(View.GONE);
    }

    @Override
    public void requestUserInfoSuc(MineBean bean) {
        // A null profile changes nothing.
        if (bean != null) {
            // For example, a message sum of 3 sets isMsg to 1 and shows the messages dot; a sum of
            // 0 clears both.
            if (bean.getMessageSum() > 0) {
                isMsg = 1;
                ivMsgWarn.setVisibility(View.VISIBLE);
            } else {
                isMsg = 0;
                ivMsgWarn.setVisibility(View.INVISIBLE);
            }
            isGiftWater = bean.getIsReceive();
            // The menu dot is hidden only when there are no system messages, no private messages,
            // and the gift has been received. Otherwise it shows, and the gift-gold prompt replaces
            // the banner text, but only when no water-add notice is pending.
            if (isMsg == 0 && isPrivacyMsg == 0 && isGiftWater == 1) {
                ivMenuWarn.setVisibility(View.INVISIBLE);
            } else {
                ivMenuWarn.setVisibility(View.VISIBLE);
                if (isWaterAdd == 0) {
                    if (isGiftWater == 0) {
                        tvNewWarn.setText(STATE_GIFT_GOLD_STR);
                        stateLink = LINK_GIFT_GOLD;
                    }
                }
            }
            // The nickname goes to analytics and to the menu header together with the avatar.
            if (bean.getUser() != null) {
                setGrowingIOUserName(bean.getUser().getName());
                PicassoUtil.setCenterCropImage(this, bean.getUser().getAvatar(), rivMenuAvatar);
                tvMenuNickName.setText(bean.getUser().getName());
            }
            // The gift badge shows until the profile reports that the gift was received.
            tvWaterZeng.setVisibility(bean.getIsReceive() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Stores the state and shows the logged-in layout only when logged in. Logged-out users get
     * the menu closed and the presenter's logged-out request. Logged-in users get push
     * initialisation and the release config, which onLoadConfigSuc turns into recorder settings.
     */
    private void switchViewByLoginState(int viewState) {
        this.viewState = viewState;
        llLoginView.setVisibility(viewState == VIEW_STATE_LOGIN ? View.VISIBLE : View.GONE);
        if (viewState == VIEW_STATE_UNLOGIN) {
            slidMenu.showContent();
            presenter.requestUnLogin("1");
        } else {
            PushManager.getInstance().initialize(getApplicationContext(), GetuiAppService.class);
            presenter.loadReleaseConfig();
        }
    }


    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the previous one are dropped.
        if (FastClickUtil.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.riv_avatar:
                goUser();
                break;
            case R.id.iv_lock_menu:
                goMenu();
                break;
            case R.id.iv_camera:
                goCamera();
                break;
            case R.id.ll_new_warn:
                goNewWarn();
                break;
            case R.id.ll_menu_privacymsg:
                goPrivacyMsg();
                break;
            case R.id.ll_msg:
                goMsg();
                break;
            case R.id.ll_menu_school:
                goSchool();
                break;
            case R.id.ll_guoyuan:
                goGuoyuan();
                break;
            case R.id.ll_salewater:
                goBuyWater();
                break;
            case R.id.ll_menu_search:
                goSearch();
                break;
            case R.id.ll_menu_setting:
                goSetting();
                break;
            case R.id.ll_menu_draft:
                goDraft();
                break;
            default:
                break;
        }
    }

    private void goCamera() {
        // Uses the recorder settings from onLoadConfigSuc. When recording finishes, the paths are
        // kept in the static fields and a releaseVideo route is dispatched with the video and
        // cover paths as query parameters.
        RecordActivity.startRecorder(MainActivity.this, maxDuration, bitRate, enableImport, new OnRecordVideoCompletionListener() {
            @Override
            public void onCompletionListener(String videoFile, String coverFile, long duration) {
                MainActivity.videoFile = videoFile;
                thum = new String[]{coverFile};
                Uri.Builder builder = new Uri.Builder().scheme("jalrodex").authority("releaseVideo")

                        .appendQueryParameter("videoFile", videoFile)
                        .appendQueryParameter("coverFile", thum[0]);
                UriDispatcher.getInstance().dispatch(MainActivity.this, builder.build());
            }
        });
    }


    /**
     * Opens the banner's route. If that route is the saved water-add link, the water-add flag is
     * cleared, and the banner then shows the gift-gold prompt or is hidden once the gift is
     * received. For example, after tapping the default newWater link with isGiftWater 0, the next
     * tap opens LINK_GIFT_GOLD and the banner stays.
     */
    private void goNewWarn() {
        if (!TextUtils.isEmpty(stateLink)) {
            UriDispatcher.getInstance().dispatch(this, stateLink);
            if (stateLink.equals(Preferences.getString("newWaterLink"))) {
                Preferences.putInt("isWaterAdd", 0);
                if (isGiftWater == 0) {
                    tvNewWarn.setText(STATE_GIFT_GOLD_STR);
                    stateLink = LINK_GIFT_GOLD;
                } else {
                    llnewWarn.setVisibility(View.GONE);
                }
            }
        }
    }

    private void goBuyWater() {
        UriDispatcher.getInstance().dispatch(this, LINK_GIFT_WATER);
        closeMenu();
    }

    /**
     * Clears the stored water-add flag and hides the menu dot only when there are no messages and
     * the gift has been received.
     */
    private void goGuoyuan() {
        Preferences.putInt("isWaterAdd", 0);
        if (isPrivacyMsg == 0 && isMsg == 0 && isGiftWater == 1) {
            ivMenuWarn.setVisibility(View.INVISIBLE);
        }
        tvGuoyuanNew.setVisibility(View.INVISIBLE);
        UriDispatcher.getInstance().dispatch(this, LINK_GUOZI);
        closeMenu();
    }

    @Subscribe
    public void onMainEvent(GuoYuanSucEvent event) {
        Preferences.putInt("isWaterAdd", 0);
        if (isPrivacyMsg == 0 && isMsg == 0) {
            ivMenuWarn.setVisibility(View.INVISIBLE);
        }
        tvGuoyuanNew.setVisibility(View.INVISIBLE);
    }


    private void goUser() {
        UriDispatcherUtil.jump(MainActivity.this, "jalrodex://modifyData");
        closeMenu();
    }

    /**
     * Closes the menu 500 ms later, using a Handler on the calling thread's looper.
     */
    public void closeMenu() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                slidMenu.showContent();
            }
        }, 500);
    }

    private void goDraft() {
        Intent intent = new Intent(MainActivity.this, DraftActivity.class);
        startActivity(intent);
        closeMenu();
    }

    private void goSetting() {
        Intent intent = new Intent(MainActivity.this, SettingHomeActivity.class);
        startActivity(intent);
        closeMenu();
    }

    /**
     * Clears the private-message flag in memory and in Preferences. The menu dot is hidden only if
     * there are also no system messages, no water-add notice and the gift was received.
     */
    private void goPrivacyMsg() {
        ivProvacyMsgWarn.setVisibility(View.INVISIBLE);
        Preferences.putInt("isPrivacyMsg", 0);
        isPrivacyMsg = 0;
        if (isMsg == 0 && isWaterAdd == 0 && isGiftWater == 1) {
            ivMenuWarn.setVisibility(View.INVISIBLE);
        }
        Intent intent = new Intent(this, NewPrivacyMsgActivity.class);
        startActivity(intent);
        closeMenu();
    }

    @Subscribe
    public void onMainEvent(ChatSucEvent event) {
        ivProvacyMsgWarn.setVisibility(View.INVISIBLE);
        Preferences.putInt("isPrivacyMsg", 0);
        isPrivacyMsg = 0;
        if (isMsg == 0 && isGiftWater == 1 && isWaterAdd == 0) {
            ivMenuWarn.setVisibility(View.INVISIBLE);
        }
    }

    private void goMsg() {
        Intent intent = new Intent(MainActivity.this, MsgActivity.class);
        startActivity(intent);
        closeMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadCountEvent event) {
        if (event.unread == 0) {
            Preferences.putInt("isMsg", 0);
            ivMsgWarn.setVisibility(View.INVISIBLE);
            isMsg = 0;
            if (isPrivacyMsg == 0 && isGiftWater == 1 && isWaterAdd == 0) {
                ivMenuWarn.setVisibility(View.INVISIBLE);
            }
        } else {
            Preferences.putInt("isMsg", 1);
            ivMsgWarn.setVisibility(View.VISIBLE);
            isMsg = 1;
        }
    }


    private void goSearch() {
        UriDispatcherUtil.jump(MainActivity.this, "jalrodex://search2Home");
        closeMenu();
    }


    private void goMenu() {
        slidMenu.toggle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        slidMenu.showContent(false);
    }


    @Override
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount % 2 == 1) {
            XMToast.makeText("再按一次返回键退出", Toast.LENGTH_SHORT).show();
        } else {
            MainActivity.this.finish();
        }
    }


    private void goSchool() {
        Intent intent = new Intent(MainActivity.this, SchoolActivity.class);
        startActivity(intent);
        closeMenu();
    }


    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }


    @Override
    public void onLoadSuccess(HomeDiscoverBean data, boolean isRefresh) {
        if (data != null) {
            if (isRefresh) {
                adapter.setData(data);
            } else {
                adapter.addData(data);
            }
        }
    }

    @Override
    public void onLoadConfigSuc(ReleaseConfigBean bean) {
        hideProgress();
        // Saves the whole config as JSON under "release_config_info" before caching the recorder
        // settings.
        Preferences.putString("release_config_info", GsonUtils.getInstance().getGson().toJson(bean));
        enableImport = bean.getConfig().isEnableImport();
        maxDuration = bean.getConfig().getLength();
        bitRate = bean.getConfig().getBitRate();
    }

    @Override
    public void onUploadMultiPhotosSuc(String finalTextUrl, String absolutePath) {
        // Serialises both photo lists as JSON query parameters of a releasePhotos route.
        Uri.Builder builder = new Uri.Builder().scheme("jalrodex").authority("releasePhotos")
                .appendQueryParameter("photoPaths", new Gson().toJson(photoPaths))
                .appendQueryParameter("photoUrls", new Gson().toJson(photoUrls));

    }

    @Override
    protected void onDestroy() {
        // Clears the analytics dimensions and stops event delivery before releasing the scanner.
        super.onDestroy();
        this.clearGrowingIO();
        EventBus.getDefault().unregister(this);
        // The scan may still hold the scanner service; it is released with the activity.
        mediaScanConn.disconnect();
    }

    private void clearGrowingIO() {
        // Clears the four dimensions set in setGrowingIO and setGrowingIOUserName.
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setCS1("userId", null);
        growingIO.setCS2("schoolName", null);
        growingIO.setCS3("studentType", null);
        growingIO.setCS4("userName", null);
    }

    @Override
    public void onError(int errorCode, String msg) {
        hideProgress();
        // Error code 1002 also dispatches the login route; the message toast shows for every
        // error.
        if (errorCode == 1002) {
            UriDispatcher.getInstance().dispatch(this, "jalrodex://login");
        }
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only stores the directory and connects; onMediaScannerConnected reads filePath to do the
     * scan.
     */
    private void scanfile(File file) {
        this.filePath = file;
        mediaScanConn.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picker opened with request code 2323. The selected paths are sent as JSON in
        // a releasePhotos route, and an empty or missing selection shows a toast instead.
        if (resultCode == RESULT_OK && requestCode == 2323) {
            List<String> photoPaths = PhotosUtil.getPhotoList(data);
            if (photoPaths != null && !photoPaths.isEmpty()) {
                Uri.Builder builder = new Uri.Builder().scheme("jalrodex").authority("releasePhotos")
                        .appendQueryParameter("photoPaths", new Gson().toJson(photoPaths));
                UriDispatcher.getInstance().dispatch(this, builder.build());
            } else {
                XMToast.makeText("图片为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }
}
