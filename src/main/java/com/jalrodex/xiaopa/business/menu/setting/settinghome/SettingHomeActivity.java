/*
 * Runs the account settings screen: it loads the user's settings through the presenter, shows the
 * phone number and third-party binding state, and sends each tapped row to a page, a dialog or a
 * bind action. Binding QQ, Weibo or WeChat first runs that platform SDK's authorization, then
 * hands the returned id to the presenter. Unbinding skips the SDK and sends "-1" as the id
 * instead. The presenter answers through onLoadSuccess, bindSuccess or onError, and bindSuccess
 * reloads the settings so flags and labels follow the server. EventBus registration spans onCreate
 * to onDestroy, so phone-change and WeChat-auth events can trigger a reload or a bind.
 */
package com.jalrodex.xiaopa.business.menu.setting.settinghome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalrodex.broadcastReceiver.NetworkBroadcastReceiver;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.login.quick_login.qq_login.QQLoginResult;
import com.jalrodex.xiaopa.business.login.quick_login.wechat_login.WXEntryEvent;
import com.jalrodex.xiaopa.business.login.quick_login.wechat_login.WXLoginUserBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.business.menu.setting.blackname.BlackNameActiviy;
import com.jalrodex.xiaopa.business.menu.setting.changephone.ChangePhoneSucEvent;
import com.jalrodex.xiaopa.business.menu.setting.commentsetting.CommentSettingActivity;
import com.jalrodex.xiaopa.business.menu.setting.giveadvice.GiveAdviceActivity;
import com.jalrodex.xiaopa.business.menu.setting.leavemsg.LeaveMsgActivity;
import com.jalrodex.xiaopa.business.menu.setting.privacymsgsetting.PrivacyMsgSettingActivity;
import com.jalrodex.xiaopa.business.menu.setting.privacysettting.PrivacySettingActivity;
import com.jalrodex.xiaopa.util.commonutils.CacheUtils;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.UriDispatcherUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingHomeActivity extends BaseMvpActivity<ISettingHomeView, SettingHomePresenter>
        implements ISettingHomeView, View.OnClickListener {
    /**
     * Clickable rows; initView wires each one to this activity's onClick, which dispatches on view
     * id.
     */
    private LinearLayout rlRemoveCache, rlPrivacySetting, rlCommentSetting, rlPrivacyMsgSetting, rlLeftMsgSetting,
            rlBlackName, rlScore, rlAdvice, rlAboutUs, rlService, rlAttentionParent;
    private TextView tvCache, tvBindPhone, tvChangePhone, tvBindSina, tvBindWeixin, tvBindQQ, tvExit;
    /**
     * Filled from each non-null result in onLoadSuccess and used by the about and service rows.
     */
    private String aboutLink, protocolLink, reviewLink;
    /**
     * Last loaded settings; the privacy, comment and private-message rows pass values read from
     * it, so they do nothing while it is null.
     */
    private SettingHomeBean bean;
    /**
     * Values for bindType, telling which platform the current bind or unbind request is for.
     */
    private static final int TYPE_BIND_WEIXIN = 1;
    private static final int TYPE_BIND_WEIBO = 2;
    private static final int TYPE_BIND_QQ = 3;
    /**
     * Set at the start of each bind action, because bindSuccess gets no platform info from the
     * presenter and needs it to choose its toast.
     */
    private int bindType;
    private String cacheSize;
    /**
     * Mirror the server state from the last load (true when that id is non-empty); they decide
     * between running SDK auth and sending an unbind, and pick the wording of the success toast.
     */
    private boolean isBindQQ = false;
    private boolean isBindWeibo = false;
    private boolean isBindWeixin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settinghome;
    }

    @NonNull
    @Override
    public SettingHomePresenter createPresenter() {
        return new SettingHomePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before refreshData, since onLoadSuccess writes into the views it looks
        // up; initSina creates the SSO handler that onActivityResult and bindWeibo rely on.
        initView();
        initSina();
        EventBus.getDefault().register(this);
        refreshData();
    }

    private void initView() {
        setTitle("设置");

        rlRemoveCache = (LinearLayout) findViewById(R.id.rl_remove_cache);
        rlRemoveCache.setOnClickListener(this);
        tvCache = (TextView) findViewById(R.id.tv_cache);
        // Computed once here and again only after removeCache, so the label does not follow cache
        // growth while the screen stays open.
        cacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
        tvCache.setText(cacheSize);
        tvBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
        tvChangePhone = (TextView) findViewById(R.id.tv_change_phone);
        tvChangePhone.setOnClickListener(this);
        tvBindSina = (TextView) findViewById(R.id.tv_bind_sinaWeibo);
        tvBindSina.setOnClickListener(this);
        tvBindWeixin = (TextView) findViewById(R.id.tv_bind_weixin);
        tvBindWeixin.setOnClickListener(this);
        tvBindQQ = (TextView) findViewById(R.id.tv_bind_qq);
        tvBindQQ.setOnClickListener(this);
        rlPrivacySetting = (LinearLayout) findViewById(R.id.rl_privacysetting);
        rlPrivacySetting.setOnClickListener(this);
        rlCommentSetting = (LinearLayout) findViewById(R.id.rl_commentsetting);
        rlCommentSetting.setOnClickListener(this);
        rlPrivacyMsgSetting = (LinearLayout) findViewById(R.id.rl_privacymsg_setting);
        rlPrivacyMsgSetting.setOnClickListener(this);
        rlLeftMsgSetting = (LinearLayout) findViewById(R.id.rl_leftmsg_setting);
        rlLeftMsgSetting.setOnClickListener(this);
        rlAttentionParent = (LinearLayout) findViewById(R.id.rl_attention_parent);
        rlAttentionParent.setOnClickListener(this);
        rlBlackName = (LinearLayout) findViewById(R.id.rl_blackname);
        rlBlackName.setOnClickListener(this);
        rlScore = (LinearLayout) findViewById(R.id.rl_score);
        rlScore.setOnClickListener(this);
        rlAdvice = (LinearLayout) findViewById(R.id.rl_advice);
        rlAdvice.setOnClickListener(this);
        rlAboutUs = (LinearLayout) findViewById(R.id.rl_aboutus);
        rlAboutUs.setOnClickListener(this);
        rlService = (LinearLayout) findViewById(R.id.rl_service);
        rlService.setOnClickListener(this);
        tvExit = (TextView) findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(this);
    }

    private void refreshData() {
        // Asynchronous; the result comes back through onLoadSuccess or onError.
        presenter.requestSettingInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread; a successful phone
     * change elsewhere reloads the shown number.
     */
    @Subscribe
    public void onMainEvent(ChangePhoneSucEvent event) {
        refreshData();
    }

    @Override
    public void onClick(View view) {
        // Every tap on this screen, including clearing the cache and logging out, first needs a
        // connection; offline taps are rejected before FastClickUtil is consulted.
        if (!NetworkBroadcastReceiver.isNetworkConnected(view.getContext())) {
            XMToast.makeText("网络连接错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_remove_cache:
                removeCache();
                break;
            case R.id.tv_change_phone:
                goChangePhone();
                break;
            case R.id.tv_bind_sinaWeibo:
                bindWeibo();
                break;
            case R.id.tv_bind_weixin:
                bindWweiXin();
                break;
            case R.id.tv_bind_qq:
                bindQQ();
                break;
            case R.id.rl_privacysetting:
                goPrivacySetting();
                break;
            case R.id.rl_commentsetting:
                goCommentSetting();
                break;
            case R.id.rl_privacymsg_setting:
                goPrivacyLetterSetting();
                break;
            case R.id.rl_leftmsg_setting:
                goLeftMsgSetting();
                break;
            case R.id.rl_blackname://黑名单
                goActivity(BlackNameActiviy.class);
                break;
            case R.id.rl_score://评分
                goScore();
                break;
            case R.id.rl_advice://意见和反馈
                goAdvice();
                break;
            case R.id.rl_aboutus://关于
                UriDispatcherUtil.jump(this, aboutLink);
                break;
            case R.id.rl_service://服务协议
                UriDispatcherUtil.jump(this, protocolLink);
                break;
            case R.id.tv_exit:
                // Logout needs this confirmation; only the positive button goes on to goExit,
                // which may ask a second time.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("真的要退出吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goExit();
                            }
                        }).create();
                alertDialog.show();
                break;

            case R.id.rl_attention_parent:
                goAttentionParent();
                break;
        }
    }

    private void goChangePhone() {
        UriDispatcherUtil.jump(SettingHomeActivity.this, "jalrodex://verifyAccount");
    }

    private void goExit() {
        // Looks for a draft of the current user with isShowHome true and task status 1; finding
        // one adds a second confirmation, and dismissing it leaves the user logged in.
        List<DraftListBean.DraftBean> draftBeanList = DraftUtil.readDraft();
        boolean hasMessage = false;
        for (DraftListBean.DraftBean bean : draftBeanList) {
            if (TextUtils.equals(UserConfig.getUserId(), bean.getUserId()) && bean.isShowHome() && bean.getTaskStatus() == 1) {

                hasMessage = true;
                break;
            }
        }
        if (hasMessage) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("有正在上传的任务,是否确定取消上传并退出?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    }).create();
            alertDialog.show();
        } else {
            logout();
        }
    }

    /**
     * Resets the per-user preference flags, clears stored user info, analytics variables and the
     * HTTP sign, then posts LogoutEvent so other subscribers can react before the login screen
     * opens.
     */
    private void logout() {

        Preferences.putInt("isMsg", 0);
        Preferences.putInt("isPrivacyMsg", 0);
        Preferences.putInt("isFocus", 0);
        Preferences.putInt("isSchoolWarn", 0);
        Preferences.putInt("isWaterAdd", 0);
        Preferences.putString("isDefault", null);
        Preferences.putInt("vpMain", 0);
        UserConfig.setUserInfo("", "");
        clearGrowingIO();
        HttpConnection.getInstance().setSign("");
        EventBus.getDefault().post(new LogoutEvent());

        // NEW_TASK with CLEAR_TASK empties the whole task, so Back from the login screen cannot
        // return to logged-in screens; finish() ends this activity as well.
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("jalrodex://login"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void clearGrowingIO() {
        GrowingIO growingIO = GrowingIO.getInstance();
        growingIO.setCS1("userId", null);
        growingIO.setCS2("schoolName", null);
        growingIO.setCS3("studentType", null);
    }

    private void goAttentionParent() {
        UriDispatcherUtil.jump(this, "jalrodex://myFocusFriends");
    }

    private void goScore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void goAdvice() {
        Intent intent = new Intent(this, GiveAdviceActivity.class);
        startActivity(intent);
    }

    private void bindQQ() {
        // bindType is set before branching so bindSuccess knows the platform whether this ends as
        // a bind or an unbind. When already bound no SDK runs: refreshBind(null, null, "-1") makes
        // the presenter send qqId=-1.
        bindType = TYPE_BIND_QQ;
        if (!isBindQQ) {
            qqLogin();
        } else {
            refreshBind(null, null, "-1");
        }
    }

    /**
     * The presenter sends only the first non-empty id, in weibo, wechat, qq order, so each caller
     * fills exactly one slot.
     */
    private void refreshBind(String weiboId, String wechatId, String qqId) {
        presenter.requestBindThirdPart(weiboId, wechatId, qqId);
    }

    private Tencent tencentQQ;

    private void qqLogin() {
        tencentQQ = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // A valid old session is logged out first so the SDK runs a new authorization; its result
        // reaches qqLoginListener directly or through onActivityResult.
        if (tencentQQ.isSessionValid()) {
            tencentQQ.logout(this);
        }
        tencentQQ.login(this, "all", qqLoginListener);
    }

    private void bindWweiXin() {
        bindType = TYPE_BIND_WEIXIN;
        if (!isBindWeixin) {
            regToWX();
        } else {
            refreshBind(null, "-1", null);
        }
    }

    private void regToWX() {
        // Stops with a toast when WeChat is not installed; the app is registered before sendToWX
        // because sendReq goes through this same api object.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
            return;
        }
        String appKey = "YOUR_WECHAT_APP_ID";
        wxapi.registerApp(appKey);
        sendToWX();
    }

    private IWXAPI wxapi;
    private SsoHandler ssoHandler;

    /**
     * On completion the raw response is saved under qq_login_result_info, its openid is parsed
     * with Gson and sent as the QQ id. Error and cancel send nothing and leave bindType as set.
     */
    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Preferences.putString("qq_login_result_info", o.toString());
            String openId = new Gson().fromJson(o.toString(), QQLoginResult.class).getOpenid();
            refreshBind(null, null, openId);
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO results must be forwarded to the handler for the WbAuthListener in bindWeibo
        // to fire. QQ results with REQUEST_LOGIN go to qqLoginListener on RESULT_OK; any other
        // result code shows a failure toast.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, qqLoginListener);
            } else {
                Toast.makeText(this, "QQ登录失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void sendToWX() {
        // Asks for the user-info scope; the outcome is not returned here but picked up in onEvent
        // when a WXEntryEvent is posted.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "czbj_wx_login";
        wxapi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXEntryEvent event) {
        // The WeChat user is read from preferences, not from the event; a missing or empty stored
        // value makes Gson return null. Binding goes ahead only for a non-null bean with a
        // non-empty openid, otherwise the event is ignored.
        String userBeanJson = Preferences.getString("we_chat_login_user_bean");
        WXLoginUserBean userBean = new Gson().fromJson(userBeanJson, WXLoginUserBean.class);
        if (userBean != null && !TextUtils.isEmpty(userBean.getOpenid())) {
            refreshBind(null, userBean.getOpenid(), null);
        }
    }

    private void initSina() {
        ssoHandler = new SsoHandler(this);
    }

    private void bindWeibo() {
        bindType = TYPE_BIND_WEIBO;
        // A bound account is unbound by sending "-1" as the weibo id; otherwise SSO authorization
        // runs and the token's uid becomes the weibo id, while failure and cancel send nothing.
        if (isBindWeibo) {
            refreshBind("-1", null, null);
        } else {
            ssoHandler.authorize(new WbAuthListener() {
                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    refreshBind(token.getUid(), null, null);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onFailure(WbConnectErrorMessage errorMessage) {

                }
            });
        }
    }

    @Override
    public void bindSuccess() {
        // The flags still hold the state from before the request, so a true flag means this call
        // was an unbind; e.g. TYPE_BIND_QQ with isBindQQ true shows the QQ unbind toast.
        // refreshData then reloads the flags and labels.
        if (bindType == TYPE_BIND_QQ) {
            if (isBindQQ) {
                XMToast.makeText("QQ解绑成功", Toast.LENGTH_SHORT).show();
            } else {
                XMToast.makeText("QQ绑定成功", Toast.LENGTH_SHORT).show();
            }
        } else if (bindType == TYPE_BIND_WEIBO) {
            if (isBindWeibo) {
                XMToast.makeText("微博解绑成功", Toast.LENGTH_SHORT).show();
            } else {
                XMToast.makeText("微博绑定成功", Toast.LENGTH_SHORT).show();
            }
        } else if (bindType == TYPE_BIND_WEIXIN) {
            if (isBindWeixin) {
                XMToast.makeText("微信解绑成功", Toast.LENGTH_SHORT).show();
            } else {
                XMToast.makeText("微信绑定成功", Toast.LENGTH_SHORT).show();
            }
        }
        refreshData();
    }

    private void removeCache() {
        CacheUtils.clearAllCache(this);
        // Recomputed after clearing rather than set to zero, so the label shows whatever
        // CacheUtils still counts.
        cacheSize = CacheUtils.getTotalCacheSize(this);
        tvCache.setText(cacheSize);
        XMToast.makeText("清理完成", Toast.LENGTH_SHORT).show();
    }

    private void goLeftMsgSetting() {
        Intent intent = new Intent(this, LeaveMsgActivity.class);
        startActivity(intent);
    }

    private void goPrivacyLetterSetting() {
        // The current value is passed as an extra, so taps before the first successful load are
        // ignored.
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, PrivacyMsgSettingActivity.class);
        intent.putExtra("letter", bean.getLetter());
        startActivity(intent);
    }

    private void goPrivacySetting() {
        // Same rule as the private-message row: without loaded settings there is no privacy value
        // to pass.
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, PrivacySettingActivity.class);
        intent.putExtra("privacy", bean.getPrivacy());
        startActivity(intent);
    }

    private void goCommentSetting() {
        // Same rule: needs the loaded comment value.
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, CommentSettingActivity.class);
        intent.putExtra("comment", bean.getComment());
        startActivity(intent);
    }

    /**
     * Used for screens that need no extras.
     */
    private void goActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus drops its reference to this activity and
        // delivers it no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSuccess(SettingHomeBean data, boolean isRefresh) {
        // A null result leaves all earlier state and labels unchanged. Each platform counts as
        // bound when its id is non-empty, which sets the flag and the label "解绑" (unbind);
        // otherwise the flag is false and the label is "绑定" (bind).
        if (data != null) {
            aboutLink = data.getAboutLink();
            protocolLink = data.getProtocolLink();
            reviewLink = data.getReviewLink();
            bean = data;
            tvBindPhone.setText(data.getPhone());
            if (!TextUtils.isEmpty(data.getQqId())) {
                tvBindQQ.setText("解绑");
                isBindQQ = true;
            } else {
                isBindQQ = false;
                tvBindQQ.setText("绑定");
            }
            if (!TextUtils.isEmpty(data.getWeiboId())) {
                isBindWeibo = true;
                tvBindSina.setText("解绑");
            } else {
                isBindWeibo = false;
                tvBindSina.setText("绑定");
            }
            if (!TextUtils.isEmpty(data.getWechatId())) {
                isBindWeixin = true;
                tvBindWeixin.setText("解绑");
            } else {
                isBindWeixin = false;
                tvBindWeixin.setText("绑定");
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Load and bind failures both end here and only show the message; the flags and bindType
        // keep their values.
        XMToast.makeText(message, Toast.LENGTH_SHORT).show();
    }
}
