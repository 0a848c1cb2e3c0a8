/*
 * Tests the message screens against a TestServer. The message centre posts the unread count and
 * opens six lists; lists page by token until isEnd; rows open their links; fans can be followed
 * back; and a private thread opens a chat that loads and sends. A static nested Events subscriber
 * on the default EventBus collects UnReadCountEvent, ClearNewGoldEvent and ChatSucEvent posts for
 * the tests to inspect; setUp registers it, and tearDown unregisters it and closes the server.
 * Helpers build list pages, decode the last query sent to a path, and wait for requests or bound
 * rows, because the screens load asynchronously.
 */
package com.jalrodex.xiaopa.business.menu.msg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.main.UnReadCountEvent;
import com.jalrodex.xiaopa.business.menu.msg.chat.ChatSucEvent;
import com.jalrodex.xiaopa.business.menu.msg.chat.ChattingActivity;
import com.jalrodex.xiaopa.business.menu.msg.msghome.MsgActivity;
import com.jalrodex.xiaopa.business.menu.msg.newat.NewATActivity;
import com.jalrodex.xiaopa.business.menu.msg.newcomment.NewCommentActivity;
import com.jalrodex.xiaopa.business.menu.msg.newfans.NewFansActivity;
import com.jalrodex.xiaopa.business.menu.msg.newprivacymsg.NewPrivacyMsgActivity;
import com.jalrodex.xiaopa.business.menu.msg.newwater.ClearNewGoldEvent;
import com.jalrodex.xiaopa.business.menu.msg.newwater.NewWaterActivity;
import com.jalrodex.xiaopa.business.menu.msg.newzan.NewZanActivity;
import com.jalrodex.xiaopa.business.menu.msg.notification.NotificationActivity;
import com.jalrodex.xiaopa.business.menu.msg.notificationdetail.NotificationDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    /**
     * An ended, empty list page, for screens whose content a test does not check.
     */
    private static final String EMPTY = "{\"code\":0,\"data\":{\"isEnd\":true,\"list\":[]}}";
    private TestServer server;
    private final Events events = new Events();

    public static class Events {
        /**
         * A copy-on-write list, so subscribers can add events while the test thread reads them.
         */
        final List<Object> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(UnReadCountEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(ClearNewGoldEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(ChatSucEvent e) {
            got.add(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        server.close();
    }

    /**
     * page(true, "3", row) gives {"code":0,"data":{"isEnd":true,"wp":"3","list":[row]}}; an empty
     * wp is still written, as "".
     */
    private static String page(boolean isEnd, String wp, String row) {
        return "{\"code\":0,\"data\":{\"isEnd\":" + isEnd + ",\"wp\":\"" + wp + "\",\"list\":[" + row + "]}}";
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The decoded query of the last request to the path. */
    private String query(String path) throws Exception {
        // A path never requested gives null; a request without a query decodes to the text null.
        String query = null;
        for (TestServer.Request r : server.requests) {
            if (r.path.equals(path)) {
                query = URLDecoder.decode(String.valueOf(r.query), "UTF-8");
            }
        }
        return query;
    }

    private void awaitRequest(final String path, final int count) throws Exception {
        // Waits for at least count requests to the path, counting earlier ones too.
        TestServer.await(() -> server.requests.stream().filter(r -> r.path.equals(path)).count() >= count);
    }

    private RecyclerView list(Activity activity, int rows) throws Exception {
        RecyclerView rv = ((PtrRecyclerView) activity.findViewById(R.id.rv_list)).getRefreshContentView();
        // Waits for the row count and for the last row to have a bound holder, so row taps and
        // text reads do not meet a null holder.
        TestServer.await(() -> rv.getAdapter().getItemCount() == rows && rv.findViewHolderForAdapterPosition(rows - 1) != null);
        return rv;
    }

    /** Taps the first row (id 0) or its view of the id; gives what that opened. */
    private Intent tapRow(Activity activity, RecyclerView rv, int id) {
        // Only row 0 is ever tapped; getNextStartedActivity gives null when the tap starts
        // nothing.
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messageCentreTellsUnreadCountAndOpensEachList() throws Exception {
        server.answer("/notify_dashboard", "{\"code\":0,\"data\":{\"unread\":3}}");
        MsgActivity centre = open(MsgActivity.class, null);
        // The centre loads the dashboard and posts the unread count as its first event.
        TestServer.await(() -> !events.got.isEmpty());
        assertEquals(3, ((UnReadCountEvent) events.got.get(0)).unread);

        int[] ids = {R.id.tv_msg_at, R.id.tv_msg_comment, R.id.tv_msg_fans, R.id.tv_msg_zan, R.id.tv_msg_water, R.id.tv_msg_notification};
        Class<?>[] screens = {NewATActivity.class, NewCommentActivity.class, NewFansActivity.class, NewZanActivity.class, NewWaterActivity.class, NotificationActivity.class};
        String[] paths = {"at", "comments", "fans", "likes", "reward", "announcement"};
        // Each list's path is answered before its screen opens, and each screen must request that
        // path when it loads.
        for (int i = 0; i < ids.length; i++) {
            server.answer("/notify_dashboard/" + paths[i], EMPTY);
            centre.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The cast is unchecked, and every entry is an Activity subclass.
            open((Class<Activity>) screens[i], intent);
            awaitRequest("/notify_dashboard/" + paths[i], 1);
        }
    }

    @Test
    public void listPagesUntilIsEndAndRowOpensAnnouncementDetail() throws Exception {
        // First page: not ended, token 2, with one row whose link is an announcement route.
        server.answer("/notify_dashboard/at", page(false, "2", "{\"name\":\"小明\",\"content\":\"看这里\",\"link\":\"jalrodex://NotificationDetailActivity?notifyId=3\"}"));
        NewATActivity at = open(NewATActivity.class, null);
        RecyclerView rv = list(at, 1);
        assertEquals("看这里", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());

        server.answer("/notify_dashboard/at", page(true, "3", "{\"name\":\"小红\"}"));
        at.onPullUp();
        list(at, 2);
        // The next-page request sends only the token.
        assertEquals("wp=2", query("/notify_dashboard/at"));
        at.onPullUp();
        // The second page ended the list, so this pull-up must send nothing; after a pause the
        // total is still the two list requests.
        Thread.sleep(100);
        TestServer.await(() -> true);
        assertEquals(2, server.requests.size());

        // Tapping the row starts its link unchanged.
        Intent intent = tapRow(at, rv, 0);
        assertEquals("jalrodex://NotificationDetailActivity?notifyId=3", intent.getDataString());
        server.answer("/notify_Announcement", "{\"code\":0,\"data\":{\"title\":\"放假通知\",\"content\":\"明天放假\"}}");
        NotificationDetailActivity detail = open(NotificationDetailActivity.class, intent);
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        TestServer.await(() -> "明天放假".equals(content.getText().toString()));
        // The detail screen requests the announcement by the id from the link.
        assertEquals("notifyId=3", query("/notify_Announcement"));
    }

    @Test
    public void fanIsFollowedBackAndTheResultShown() throws Exception {
        server.answer("/notify_dashboard/fans", page(true, "", "{\"userId\":\"9\",\"name\":\"小明\"}"));
        NewFansActivity fans = open(NewFansActivity.class, null);
        RecyclerView rv = list(fans, 1);

        server.answer("/user_friends/follow", "{\"code\":0,\"data\":{}}");
        // Following back sends the fan's userId 9 as followed.
        tapRow(fans, rv, R.id.tv_follow);
        TestServer.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("followed=9", query("/user_friends/follow"));

        // A refusal shows a fixed failure text, not the server's msg.
        server.answer("/user_friends/follow", "{\"code\":1,\"msg\":\"no\"}");
        tapRow(fans, rv, R.id.tv_follow);
        TestServer.await(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newWaterRouteClearsTheWateringBanner() throws Exception {
        // The newWater route must resolve to NewWaterActivity, and opening that screen posts
        // ClearNewGoldEvent as the first event.
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse("jalrodex://newWater"));
        assertEquals(NewWaterActivity.class.getName(), intent.getComponent().getClassName());
        server.answer("/notify_dashboard/reward", EMPTY);
        open(NewWaterActivity.class, intent);
        TestServer.await(() -> !events.got.isEmpty());
        assertTrue(events.got.get(0) instanceof ClearNewGoldEvent);
    }

    @Test
    public void listErrorIsShown() throws Exception {
        // A nonzero code on a list load shows the server's msg as a toast.
        server.answer("/notify_dashboard/comments", "{\"code\":500,\"msg\":\"服务器忙\"}");
        open(NewCommentActivity.class, null);
        TestServer.await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privateThreadOpensChatWhichLoadsAndSends() throws Exception {
        // The thread list path ends in a slash, and the row's link names user 5.
        server.answer("/notify_message/", page(true, "", "{\"name\":\"小明\",\"link\":\"jalrodex://ChattingActivity?userId=5\"}"));
        NewPrivacyMsgActivity threads = open(NewPrivacyMsgActivity.class, null);
        Intent intent = tapRow(threads, list(threads, 1), 0);
        assertEquals(ChattingActivity.class.getName(), intent.getComponent().getClassName());

        server.answer("/notify_message/chatting", page(true, "", "{\"content\":\"你好\"}"));
        // Opening the chat loads messages for user 5 and posts ChatSucEvent.
        ChattingActivity chat = open(ChattingActivity.class, intent);
        list(chat, 1);
        TestServer.await(() -> !events.got.isEmpty());
        assertTrue(events.got.get(0) instanceof ChatSucEvent);
        assertEquals("userId=5", query("/notify_message/chatting"));

        server.answer("/notify_message/send", "{\"code\":0,\"data\":{}}");
        TextView input = (TextView) chat.findViewById(R.id.et_msg);
        input.setText("在吗");
        // A successful send posts the text with the user id, clears the input and reloads the
        // chat, which makes the second chatting request.
        chat.findViewById(R.id.tv_send).performClick();
        awaitRequest("/notify_message/chatting", 2);
        String sent = query("/notify_message/send");
        assertTrue(sent, sent.contains("message=在吗") && sent.contains("userId=5"));
        assertEquals("", input.getText().toString());

        // A failed send shows a fixed failure text, not the server's msg.
        server.answer("/notify_message/send", "{\"code\":1,\"msg\":\"no\"}");
        input.setText("在吗");
        chat.findViewById(R.id.tv_send).performClick();
        TestServer.await(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
