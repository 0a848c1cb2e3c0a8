/*
 * Walks the settings home and the screens it opens against a local TestServer; setUp answers the
 * settings info that every screen load begins with, so request 0 is that load. start() builds any
 * screen from an explicit intent and keeps its controller, so tearDown can destroy everything a
 * test opened. click() resets FastClickUtil's static timestamp so that quick taps in a row still
 * count. The test object itself subscribes to EventBus to capture the logout and phone-change
 * events the screens post.
 */
package com.jalrodex.xiaopa.business.menu.setting.settinghome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.countries.CountryOnlySelectedEvent;
import com.jalrodex.xiaopa.business.login.quick_login.wechat_login.WXEntryEvent;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.business.menu.setting.changephone.ChangePhoneSucEvent;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings home and the screens it opens, as a user taps through them. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeActivityTest {

    /**
     * Controllers built by start(), kept until destroyAll() runs.
     */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();
    private TestServer server;
    /**
     * The last LogoutEvent or ChangePhoneSucEvent received; it stays null until one arrives.
     */
    private Object event;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.answer("/setting/info", "{\"code\":0,\"data\":{\"phone\":\"13800000000\",\"qqId\":\"q1\","
                + "\"privacy\":\"1\",\"comment\":\"0\",\"letter\":\"1\",\"aboutLink\":\"http://service.example/about.html\",\"protocolLink\":\"jalrodex://nothing\"}}");
        // Registration lets the @Subscribe methods below receive posted events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // A test that set hold leaves the server waiting on it; counting it down releases the
        // server before the screens are destroyed and the server is closed.
        if (server.hold != null) {
            server.hold.countDown();
        }
        destroyAll();
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Subscribe
    public void onEvent(LogoutEvent e) {
        event = e;
    }

    @Subscribe
    public void onEvent(ChangePhoneSucEvent e) {
        event = e;
    }

    public static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so only explicit intents can be started
        // this way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        STARTED.add(Robolectric.buildActivity(type, intent).setup());
        return STARTED.get(STARTED.size() - 1).get();
    }

    /** Destroys the screens a test opened, so that answers still on the way are dropped. */
    public static void destroyAll() {
        for (ActivityController<?> controller : STARTED) {
            controller.destroy();
        }
        STARTED.clear();
    }

    private Activity openLoaded() throws Exception {
        Activity a = start(UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(),
                Uri.parse("jalrodex://SettingHomeActivity")));
        // A non-empty phone text means the info answer has been applied.
        TestServer.await(() -> text(a, R.id.tv_bind_phone).length() > 0);
        return a;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a control guarded by FastClickUtil, as if the last click were long ago. */
    public static void click(Activity a, int id) throws Exception {
        // The static timestamp is set to 0 by reflection, so the throttle treats this as the first
        // tap in a long time.
        Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        a.findViewById(id).performClick();
    }

    /** Taps the positive button of the dialog on screen. */
    static AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the tap posted, such as showing the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String lastQuery(int count) throws Exception {
        // count is 1-based, so lastQuery(2) returns request index 1.
        TestServer.await(() -> server.requests.size() >= count);
        return server.requests.get(count - 1).query;
    }

    @Test
    public void loadsInfoAndBindsOrUnbindsAccounts() throws Exception {
        Activity a = openLoaded();
        assertEquals("13800000000", text(a, R.id.tv_bind_phone));
        assertEquals("解绑", text(a, R.id.tv_bind_qq));
        assertEquals("绑定", text(a, R.id.tv_bind_weixin));

        click(a, R.id.tv_bind_qq);
        // The unbind sends qqId=-1 as request 1, and the info is then reloaded as request 2.
        assertEquals("qqId=-1", lastQuery(2));
        lastQuery(3);
        assertEquals("/setting/info", server.requests.get(2).path);
        assertEquals("QQ解绑成功", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tv_bind_weixin);
        // WeChat is not installed under test, so binding only toasts. Storing the login bean and
        // posting WXEntryEvent then plays WeChat's return, which binds wx9.
        assertEquals("没有安装微信,请先安装微信!", ShadowToast.getTextOfLatestToast());
        Preferences.putString("we_chat_login_user_bean", "{\"openid\":\"wx9\"}");
        EventBus.getDefault().post(new WXEntryEvent());
        assertEquals("wechatId=wx9", lastQuery(4));
        click(a, R.id.tv_bind_sinaWeibo);
        // The Weibo bind is matched anywhere in the list, not at a fixed index.
        TestServer.await(() -> server.requests.stream().anyMatch(r -> "weiboId=1".equals(r.query)));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // A 10-byte file in the cache folder makes the shown size 10B, and clearing deletes it and
        // shows 0B.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[10]);
        out.close();
        Activity a = openLoaded();
        assertEquals("10B", text(a, R.id.tv_cache));

        click(a, R.id.rl_remove_cache);
        assertFalse(file.exists());
        assertEquals("0B", text(a, R.id.tv_cache));
    }

    @Test
    public void settingScreensSendTheirSwitch() throws Exception {
        Activity a = openLoaded();
        // Rows and expected queries are paired by index. Each row opens its screen, toggles the
        // switch there, and that change must be request i + 1, so i = 0 checks lastQuery(2).
        int[] rows = {R.id.rl_privacysetting, R.id.rl_commentsetting, R.id.rl_privacymsg_setting, R.id.rl_leftmsg_setting};
        String[] sent = {"privacy=0", "comment=1", "letter=0", "message=1"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            start(shadowOf(a).getNextStartedActivity()).findViewById(R.id.sw_setting).performClick();
            assertEquals(sent[i], lastQuery(i + 2));
        }
    }

    @Test
    public void settingRowsWaitForTheInfo() throws Exception {
        // Holding the info answer keeps the screen unloaded, so taps on these rows must start
        // nothing.
        server.hold = new CountDownLatch(1);
        Activity a = start(UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(),
                Uri.parse("jalrodex://SettingHomeActivity")));
        for (int id : new int[]{R.id.rl_privacysetting, R.id.rl_commentsetting, R.id.rl_privacymsg_setting}) {
            click(a, id);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateAboutAndFeedback() throws Exception {
        Activity a = openLoaded();
        click(a, R.id.rl_score);
        // Rating opens the market details page for the app's package.
        assertEquals("market://details?id=com.jalrodex.xiaopa", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.rl_aboutus);
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://service.example/about.html", about.getDataString());
        // The about link is a web page, so it opens as a plain VIEW intent with no component.
        assertNull(about.getComponent());
        click(a, R.id.rl_service);
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.rl_advice);
        Activity advice = start(shadowOf(a).getNextStartedActivity());
        ((EditText) advice.findViewById(R.id.et_advice)).setText("slow");
        advice.findViewById(R.id.tv_submit).performClick();
        // Submitting feedback sends the text to /support, and the screen finishes on success.
        TestServer.await(advice::isFinishing);
        assertEquals("/support", server.requests.get(1).path);
        assertEquals("content=slow", server.requests.get(1).query);
    }

    @Test
    public void blacklistRemoveDropsTheRow() throws Exception {
        server.answer("/user_friends/blocked", "{\"code\":0,\"data\":{\"isEnd\":true,\"wp\":\"2\",\"list\":"
                + "[{\"userId\":\"3\",\"name\":\"A\"},{\"userId\":\"4\",\"name\":\"B\"}]}}");
        Activity a = openLoaded();
        click(a, R.id.rl_blackname);
        Activity black = start(shadowOf(a).getNextStartedActivity());
        RecyclerView list = ((PtrRecyclerView) black.findViewById(R.id.ptr_blackname)).getRefreshContentView();
        TestServer.await(() -> list.getChildCount() == 2);

        // Removing the first row unblocks userId 3 and drops that row, leaving B.
        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        TestServer.await(() -> list.getChildCount() == 1);
        assertEquals("/user_friends/unblock", server.requests.get(2).path);
        assertEquals("userId=3", server.requests.get(2).query);
        assertEquals("B", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void changePhoneNeedsPhoneAndCodeAndSendsTheChosenCountry() throws Exception {
        Activity a = openLoaded();
        click(a, R.id.tv_change_phone);
        Activity c = start(shadowOf(a).getNextStartedActivity());
        // The confirm button stays disabled until a phone and a code are both entered.
        assertFalse(c.findViewById(R.id.tv_sure).isEnabled());
        c.findViewById(R.id.ll_choose_country).performClick();
        // Choosing a country before entering a phone number only shows a toast.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) c.findViewById(R.id.et_phone_number)).setText("5550100");
        c.findViewById(R.id.ll_choose_country).performClick();
        assertEquals("jalrodex://cityList", shadowOf(c).getNextStartedActivity().getDataString());
        // The chosen country arrives as an event and is shown with a plus sign.
        EventBus.getDefault().post(new CountryOnlySelectedEvent("1", "美国"));
        assertEquals("+1", text(c, R.id.tv_countryCode));
        assertFalse(c.findViewById(R.id.tv_sure).isEnabled());

        ((EditText) c.findViewById(R.id.et_verify)).setText("1234");
        c.findViewById(R.id.tv_sure).performClick();
        TestServer.await(c::isFinishing);
        String query = server.requests.get(1).query;
        // The request sends the country code without the plus, and a ChangePhoneSucEvent must have
        // been posted.
        assertTrue(query, query.contains("phone=5550100") && query.contains("countryCode=1") && query.contains("code=1234"));
        assertTrue(event instanceof ChangePhoneSucEvent);
    }

    @Test
    public void logoutAsksAgainWhileUploadingThenClearsTheUser() throws Exception {
        // A draft of the signed-in user 7 with task status 1 is stored, so logout shows a second
        // dialog about it before going ahead.
        UserConfig.setUserInfo("7", "s7");
        DraftListBean.DraftBean draft = new DraftListBean.DraftBean();
        draft.setUserId("7");
        draft.setShowHome(true);
        draft.setTaskStatus(1);
        DraftListBean drafts = new DraftListBean();
        drafts.setDraftBeanList(Collections.singletonList(draft));
        DraftUtil.putDraft(drafts);
        Activity a = openLoaded();

        click(a, R.id.tv_exit);
        // The first confirm must not log out yet.
        AlertDialog first = confirm();
        assertFalse(event instanceof LogoutEvent);
        // The second confirm taps a new dialog, and only then is LogoutEvent posted.
        assertNotSame(first, confirm());

        assertTrue(event instanceof LogoutEvent);
        // User id and sign are cleared to empty strings.
        assertEquals("", UserConfig.getUserId());
        assertEquals("", UserConfig.getSign());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals("jalrodex://login", login.getDataString());
        // The login route is started with CLEAR_TASK, and the settings screen finishes.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(a.isFinishing());
    }
}
