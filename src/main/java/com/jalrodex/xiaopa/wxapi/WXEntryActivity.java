/*
 * Receives WeChat's callback intent, lets the WeChat SDK dispatch it to onReq or onResp, and
 * closes itself on every path. Only a successful authorisation response has an effect: its openid
 * is saved as JSON and an event is posted. Requests, failed or cancelled authorisations and other
 * response types are simply dropped.
 */
package com.jalrodex.xiaopa.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.xiaopa.business.login.quick_login.wechat_login.WXEntryEvent;
import com.jalrodex.xiaopa.business.login.quick_login.wechat_login.WXLoginUserBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers here. An authorisation that succeeded is kept in pref "we_chat_login_user_bean"
 * and announced by a WXEntryEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the SDK cannot dispatch the intent; neither callback
        // then runs, so the activity closes here instead.
        if (!WXAPIFactory.createWXAPI(this, AppIdConstant.WX_APP_ID, true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WXLoginUserBean userBean = new WXLoginUserBean();
            userBean.setOpenid(resp.openId);
            // The preference is written before the event is posted, so a subscriber that reads it
            // in response to the event finds the new openid.
            Preferences.putString("we_chat_login_user_bean", new Gson().toJson(userBean));
            EventBus.getDefault().post(new WXEntryEvent());
        }
        finish();
    }
}
