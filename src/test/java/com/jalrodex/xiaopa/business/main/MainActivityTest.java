/*
 * Exercises the main screen in Robolectric for a user logged in as id 7 with sign "sign-7". A
 * TestServer answers with an empty feed, a release config with length 15 and bit rate 800, and a
 * profile with two unread messages. open builds the activity from the main route and keeps every
 * controller in opened, so tearDown can destroy them before it closes the server. The helpers
 * click and push advance the main looper so the activity handles their input. The tests then read
 * views, Preferences and the intents the activity started.
 */
package com.jalrodex.xiaopa.business.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.menu.draft.DraftActivity;
import com.jalrodex.xiaopa.business.menu.msg.msghome.MsgActivity;
import com.jalrodex.xiaopa.business.menu.msg.newprivacymsg.NewPrivacyMsgActivity;
import com.jalrodex.xiaopa.business.menu.school.SchoolActivity;
import com.jalrodex.xiaopa.business.menu.setting.settinghome.SettingHomeActivity;
import com.jalrodex.xiaopa.business.notify.broadcast_receiver.getui.GetuiMsgReceiver;
import com.jalrodex.xiaopa.business.userinfo.modifydata.ModifyDataEvent;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;
import com.jalrodex.xiaopa.util.videoutils.recorder.OnRecordVideoCompletionListener;
import com.jalrodex.xiaopa.util.videoutils.recorder.RecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as a logged-in user opens it by its route. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        UserConfig.setUserInfo("7", "sign-7");
        server.answer("/", "{\"code\":0,\"data\":{\"isEnd\":true,\"feeds\":[]}}");
        server.answer("/config/index_publish", "{\"code\":0,\"data\":{\"config\":{\"enableImport\":true,\"length\":15,\"bitRate\":800}}}");
        // FastClickUtil keeps the last click time in a static field; resetting it stops a time
        // left by earlier clicks from swallowing this test's first click.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", 0L);
        server.answer("/user_me", "{\"code\":0,\"data\":{\"messageSum\":2,\"isReceive\":0,\"user\":{\"name\":\"小明\"}}}");
    }

    @After
    public void tearDown() {
        // Destroying every activity opened lets each one drop its receivers and subscribers before
        // the next test starts.
        for (ActivityController<MainActivity> controller : opened) {
            controller.destroy();
        }
        server.close();
    }

    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private ActivityController<MainActivity> open() {
        opened.add(Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrodex://main"))).setup());
        return opened.get(opened.size() - 1);
    }

    @Test
    public void shellHasFocusAndDiscoverTabsKeepsThePageAndExitsOnSecondBack() {
        MainActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.tl_tab);
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(2, tabs.getTabCount());
        assertEquals("关注", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title)).getText());
        assertEquals(R.id.tv_discover, tabs.getTabAt(1).getCustomView().getId());
        assertEquals(1, pager.getCurrentItem());

        tabs.getTabAt(0).select();
        // After the first tab is selected, "vpMain" holds 1 and the next main screen opened starts
        // on page 0, so the choice carries over to later instances.
        assertEquals(1, Preferences.getInt("vpMain"));
        assertEquals(0, open().get().<ViewPager>findViewById(R.id.vp_main).getCurrentItem());

        // The first back press only shows a warning toast; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeRefreshesProfileAndStoresReleaseConfigAndAPendingWaterNoticeShows() throws Exception {
        // This is set before open, so the pending water notice is already there when the activity
        // starts.
        Preferences.putInt("isWaterAdd", 1);
        MainActivity activity = open().get();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        // The profile and the config load in the background, and both must arrive before the dots
        // and the stored config are checked.
        TestServer.await(() -> "小明".contentEquals(nickname.getText())
                && Preferences.getString("release_config_info") != null);
        // The messageSum of 2 in setUp's profile answer turns on the message dot and the menu dot.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_MSG_warn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_menu_warn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_water_zeng).getVisibility());
        assertTrue(Preferences.getString("release_config_info").contains("\"bitRate\":800"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_new_warn).getVisibility());
        assertEquals(MainActivity.STATE_WATER_STR, activity.<TextView>findViewById(R.id.tv_new_warn).getText());
    }

    /** A click on a menu entry, after the fast-click window of the one before. */
    private static Intent click(MainActivity activity, int id) {
        // One second of main-looper time moves the clock past the fast-click window of the click
        // before, so each click is handled; the helper returns the intent that the click started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity activity = open().get();
        // The first three entries open by route URI and the rest by explicit activity class; the
        // two arrays below pair up by index.
        assertEquals("jalrodex://modifyData", click(activity, R.id.riv_avatar).getDataString());
        assertEquals("jalrodex://search2Home", click(activity, R.id.ll_menu_search).getDataString());
        assertEquals("jalrodex://guoyuan", click(activity, R.id.ll_guoyuan).getDataString());
        Class<?>[] screens = {SchoolActivity.class, NewPrivacyMsgActivity.class, MsgActivity.class, DraftActivity.class, SettingHomeActivity.class};
        int[] entries = {R.id.ll_menu_school, R.id.ll_menu_privacymsg, R.id.ll_msg, R.id.ll_menu_draft, R.id.ll_menu_setting};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), click(activity, entries[i]).getComponent().getClassName());
        }
    }

    private static void push(MainActivity activity, String type) {
        // The broadcast is limited to the app package and carries a payload whose only field is
        // the push type; idling the looper lets the registered receiver run before the test
        // asserts.
        activity.sendBroadcast(new Intent(GetuiMsgReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra(GetuiMsgReceiver.EXTRA_PAYLOAD, "{\"type\":\"" + type + "\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesAndEventsSetRedDotsAndTheBanner() throws Exception {
        // With no unread messages the menu dot starts hidden, so any dot seen later comes from the
        // pushes alone.
        server.answer("/user_me", "{\"code\":0,\"data\":{\"messageSum\":0,\"isReceive\":1,\"user\":{\"name\":\"小明\"}}}");
        MainActivity activity = open().get();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        TestServer.await(() -> "小明".contentEquals(nickname.getText()));
        View menuDot = activity.findViewById(R.id.iv_menu_warn);
        assertEquals(View.INVISIBLE, menuDot.getVisibility());

        // Type 1 shows the warn dot and the menu dot, type 4 the dot on the first tab, and type 7
        // the water banner.
        push(activity, "1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_warn).getVisibility());
        assertEquals(View.VISIBLE, menuDot.getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tl_tab);
        View focusDot = tabs.getTabAt(0).getCustomView().findViewById(R.id.iv_warn);
        push(activity, "4");
        assertEquals(View.VISIBLE, focusDot.getVisibility());
        tabs.getTabAt(0).select();
        assertEquals(View.INVISIBLE, focusDot.getVisibility());
        assertEquals(0, Preferences.getInt("isFocus"));

        push(activity, "7");
        View banner = activity.findViewById(R.id.ll_new_warn);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(MainActivity.STATE_WATER_STR, activity.<TextView>findViewById(R.id.tv_new_warn).getText());
        // Clicking the banner opens the new-water route and hides the banner.
        assertEquals("jalrodex://newWater", click(activity, R.id.ll_new_warn).getDataString());
        assertEquals(View.GONE, banner.getVisibility());

        // The checks run right after post returns, so these events are handled on the posting
        // thread.
        EventBus.getDefault().post(new UnReadCountEvent(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_MSG_warn).getVisibility());
        EventBus.getDefault().post(new UnReadCountEvent(0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_MSG_warn).getVisibility());
        EventBus.getDefault().post(new ModifyDataEvent(null, "小红"));
        assertEquals("小红", nickname.getText().toString());
    }

    @Test
    public void signRejectedOpensLogin() throws Exception {
        server.answer("/user_me", "{\"code\":1002,\"msg\":\"请重新登录\"}");
        MainActivity activity = open().get();
        TestServer.await(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("jalrodex://login", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The network layer's rules as main meets them (its views also fail if answers come off the main thread). */
    @Test
    public void requestsCarryTheSignFailuresAreToldAndLateAnswersDropped() throws Exception {
        // Both answers are HTML rather than the JSON the app reads, and the activity is built
        // without a route intent; its progress dialog must still close, and no release config may
        // be stored.
        server.answer("/config/index_publish", "<html>busy</html>").answer("/user_me", "<html>busy</html>");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.await(() -> !progress.isShowing());
        assertNull(Preferences.getString("release_config_info"));
        assertTrue(server.requests.stream().allMatch(r -> "sign-7".equals(r.sign)));

        String address = System.getProperty(HttpConnection.SERVER_PROPERTY);
        // Pointing the network layer at port 1 on the local host makes the requests sent on resume
        // fail, and the test waits for a new toast that reports it.
        System.setProperty(HttpConnection.SERVER_PROPERTY, "http://127.0.0.1:1");
        int told = ShadowToast.shownToastCount();
        controller.pause().resume();
        TestServer.await(() -> ShadowToast.shownToastCount() > told);

        System.setProperty(HttpConnection.SERVER_PROPERTY, address);
        int sent = server.requests.size();
        // With the real address restored, resume sends requests and the activity is destroyed
        // straight away. The sleep lets the answers arrive after destroy, and idling the looper
        // delivers anything they posted. The test therefore passes only if those late answers are
        // dropped without error.
        controller.pause().resume().pause().stop().destroy();
        TestServer.await(() -> server.requests.size() > sent);
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraDialogLeadsToPhotoOrVideoRelease() throws Exception {
        MainActivity activity = open().get();
        // The recorder's maximum duration, 15, is the "length" from the stored release config, so
        // the test waits for that config first.
        TestServer.await(() -> Preferences.getString("release_config_info") != null);

        click(activity, R.id.iv_camera);
        // Idling runs the fragment transaction that shows the camera dialog, which is then found
        // by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogCameraFragment dialog = (DialogCameraFragment) activity.getSupportFragmentManager().findFragmentByTag("camera");
        dialog.getView().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2323, picker.requestCode);
        // An OK result with one path makes the activity open the release screen with the paths as
        // a JSON array.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList("/a.png"))));
        assertEquals("[\"/a.png\"]", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("photoPaths"));

        click(activity, R.id.iv_camera);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DialogCameraFragment) activity.getSupportFragmentManager().findFragmentByTag("camera")).getView()
                .findViewById(R.id.tv_video).performClick();
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(15, recorder.getIntExtra("max_duration", 0));
        // The recorder's static listener is called directly, as the recorder would on completion;
        // the release screen then gets the video and cover paths as query parameters.
        ReflectionHelpers.<OnRecordVideoCompletionListener>getStaticField(RecordActivity.class, "listener")
                .onCompletionListener("/v.mp4", "/c.jpg", 3);
        Uri release = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("/v.mp4", release.getQueryParameter("videoFile"));
        assertEquals("/c.jpg", release.getQueryParameter("coverFile"));
    }
}
