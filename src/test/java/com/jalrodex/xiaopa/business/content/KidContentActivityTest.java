/*
 * Opens the feed detail for feedId 7 through its route, with the server answering /feed_content/
 * from FEED. It then taps through the screen and checks the requests it sends and the toasts,
 * dialogs and EventBus events it produces. The tests address the list's four rows by position: 0
 * is the publisher, 1 the video and danmu, 2 the like count and comment box, and 3 the single
 * comment. The 1000dp-high screen qualifier gives row 3 room to be laid out, which open waits for.
 * The subscribers collect visibility and remove events into events in arrival order.
 */
package com.jalrodex.xiaopa.business.content;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.content.like.FeedLikeActivity;
import com.jalrodex.xiaopa.business.content.videocontent.KidContentActivity;
import com.jalrodex.xiaopa.business.content.videopaihang.MyVideoPaiHangActivity;
import com.jalrodex.xiaopa.business.content.videocontent.KidContentRemoveEvent;
import com.jalrodex.xiaopa.business.content.videocontent.KidContentVisibleEvent;
import com.jalrodex.xiaopa.business.release.friend.ChooseFriendsActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed detail, opened by a feed's link, and what it does with the item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class KidContentActivityTest {

    /**
     * A feed answer whose %s is filled in by open. The filler must be empty or end with a comma,
     * because it sits just before "comments". The publisher has userId 5, the feed has visibility
     * "0", and there is one comment, with commentId c1.
     */
    private static final String FEED = "{\"code\":0,\"data\":{\"publisher\":{\"userId\":\"5\",\"name\":\"小明\"},\"followStatus\":1,"
            + "\"content\":\"运动会\",\"likeCount\":3,\"visibility\":\"0\",%s\"comments\":{\"isEnd\":true,"
            + "\"list\":[{\"commentId\":\"c1\",\"userId\":\"6\",\"name\":\"小红\",\"content\":\"好看\"}]}}}";
    private TestServer server;
    /**
     * Kept so that a test can drive the lifecycle, as the video test does with pause, stop and
     * destroy.
     */
    private ActivityController<KidContentActivity> controller;
    private KidContentActivity activity;
    private RecyclerView rv;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(KidContentVisibleEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(KidContentRemoveEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    private void open(String extra) throws Exception {
        // The answer is registered before the activity is built, since building it already sends
        // the first request.
        server.answer("/feed_content/", String.format(FEED, extra));
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse("jalrodex://KidContentActivity?feedId=7"));
        controller = Robolectric.buildActivity(KidContentActivity.class, intent).setup();
        activity = controller.get();
        rv = ((PtrRecyclerView) activity.findViewById(R.id.rv_kid_content)).getRefreshContentView();
        // Waits for four rows, with the comment at position 3 bound.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(3) != null);
    }

    private View row(int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The decoded query of the last request to the path, once there is one. */
    private String query(String path) throws Exception {
        // Waits for at least one request to the path, then scans them all and keeps the last
        // match, so after repeated calls it returns the latest query.
        TestServer.await(() -> server.requests.stream().anyMatch(r -> r.path.equals(path)));
        String query = null;
        for (TestServer.Request r : server.requests) {
            if (r.path.equals(path)) {
                query = URLDecoder.decode(String.valueOf(r.query), "UTF-8");
            }
        }
        return query;
    }

    /** The dialog shown last, once it shows. */
    private AlertDialog dialog() throws Exception {
        // Waits until the most recent dialog is showing, so dialogs opened one after another are
        // each picked up in turn.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void toast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeFollowAndWaterThePublisher() throws Exception {
        open("");
        assertEquals("小明", ((TextView) row(0, R.id.tv_name)).getText().toString());
        // The share button stays hidden when the feed has no share block.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_right).getVisibility());

        server.answer("/feed_content/like", "{\"code\":0,\"data\":{\"likeCount\":\"4\"}}");
        activity.findViewById(R.id.iv_like).performClick();
        toast("已赞");
        assertEquals("feedId=7", query("/feed_content/like"));
        // The shown count comes from the like reply's likeCount of 4, not from the feed's 3.
        assertEquals("4 人赞过", ((TextView) row(2, R.id.tv_like_count)).getText().toString());
        server.answer("/feed_content/unlike", "{\"code\":0,\"data\":{\"likeCount\":\"3\"}}");
        // A second tap on the like button sends the unlike path, answered with a count of 3.
        activity.findViewById(R.id.iv_like).performClick();
        toast("已取消赞");

        row(0, R.id.tv_follow).performClick();
        toast("已关注");
        // Following sends the publisher's userId as followed.
        assertEquals("followed=5", query("/user_friends/follow"));
        assertEquals("已关注", ((TextView) row(0, R.id.tv_follow)).getText().toString());

        server.answer("/reward_reward/balance", "{\"code\":0,\"data\":{\"balance\":\"10\"}}");
        activity.findViewById(R.id.tv_water).performClick();
        // Watering first fetches the balance and then asks for confirmation; the positive button
        // sends the watering request.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("浇水成功");
        String water = query("/reward_reward/watering");
        // The query names the publisher, one unit and the feed.
        assertTrue(water, water.contains("userId=5") && water.contains("amount=1") && water.contains("feedId=7"));
    }

    @Test
    public void commentReplyMentionAndReportAComment() throws Exception {
        open("");
        EditText input = (EditText) row(2, R.id.et_comment);
        input.setText("加油");
        // The IME send action on the comment box posts the comment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(query("/feed_content/comment").contains("content=加油"));
        // After a comment the detail is requested again, making two requests to /feed_content/.
        TestServer.await(() -> server.requests.stream().filter(r -> r.path.equals("/feed_content/")).count() == 2);

        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping the comment row turns the box into a reply to that comment's author, as its hint
        // shows.
        TestServer.await(() -> "回复 小红".equals(input.getHint().toString()));
        input.setText("谢谢");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String reply = query("/feed_content/reply");
        assertTrue(reply, reply.contains("commentId=c1") && reply.contains("content=谢谢"));

        input.setText("@");
        // Typing "@" starts the friend chooser for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFriendsActivity.class.getName(), pick.getComponent().getClassName());
        Intent result = new Intent().putStringArrayListExtra("requestatfriends", new ArrayList<>(Arrays.asList("小刚", "小强")));
        shadowOf(activity).receiveResult(pick, KidContentActivity.RESULT_OK, result);
        // Each chosen name is written with a leading @ and a trailing space, and the typed @ is
        // not doubled.
        assertEquals("@小刚 @小强 ", input.getText().toString());

        rv.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        // A long press on the comment opens a list dialog. Item 1 reports the comment, which is
        // sent as type 2 with its commentId.
        dialog().getListView().performItemClick(null, 1, 0);
        toast("已举报");
        String report = query("/feed_report");
        assertTrue(report, report.contains("type=2") && report.contains("commentId=c1"));
    }

    @Test
    public void videoPlaysWhileShownAndTakesADanmu() throws Exception {
        open("\"video\":\"http://127.0.0.1:1/v.mp4\",");
        // The player is a private field, read by reflection to see whether it is set to play.
        java.lang.reflect.Field field = KidContentActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) field.get(activity);
        // Playback is requested as soon as a detail with a video loads.
        assertTrue(player.getPlayWhenReady());

        ((EditText) row(1, R.id.et_danmu)).setText("哈哈");
        row(1, R.id.tv_send_danmu).performClick();
        // The sent text shows in the danmu view at once. Its request carries the text and the
        // current playback time, which is 0 here.
        assertEquals("哈哈", ((TextView) row(1, R.id.tv_danmu)).getText().toString());
        String danmu = query("/feed_content/barrage");
        assertTrue(danmu, danmu.contains("content=哈哈") && danmu.contains("playbackTime=0"));

        // Pausing the activity stops playback, and tapping the video frame resumes it.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        row(1, R.id.fl_video).performClick();
        assertTrue(player.getPlayWhenReady());
        activity.finish();
        // Finishing, then stopping and destroying through the controller, runs the screen's
        // teardown while the player is in use.
        controller.stop().destroy();
    }

    @Test
    public void settingsSetVisibilityAndDeleteAndShareNeedsWeChat() throws Exception {
        open("\"share\":{\"shareTitle\":\"t\",\"shareUrl\":\"u\"},");
        android.widget.ImageView share = activity.findViewById(R.id.iv_right);
        // With a share block, the right-hand button shows the share icon.
        assertTrue(share.isShown() && shadowOf(share.getDrawable()).getCreatedFromResId() == R.drawable.ic_share);
        share.performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        // Item 0 of the share dialog goes through WeChat; with no WeChat client present, only a
        // toast appears.
        toast("您还未安装微信客户端");

        activity.findViewById(R.id.iv_setting).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        TestServer.await(() -> !events.isEmpty());
        // Settings item 0 switches the visibility from the feed's "0" to "1". It sends the new
        // value and posts a KidContentVisibleEvent carrying it.
        assertTrue(query("/feed_content/visibility").contains("visibility=1"));
        assertEquals("1", ((KidContentVisibleEvent) events.get(0)).visibility);

        activity.findViewById(R.id.iv_setting).performClick();
        // Settings item 3 asks for confirmation. Confirming posts a KidContentRemoveEvent for feed
        // 7 and closes the screen.
        dialog().getListView().performItemClick(null, 3, 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> events.size() == 2);
        assertEquals("7", ((KidContentRemoveEvent) events.get(1)).feedId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void barButtonsDoNothingUntilTheItemLoaded() throws Exception {
        // The detail load fails with code 1, so the item is never set.
        server.answer("/feed_content/", "{\"code\":1}");
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse("jalrodex://KidContentActivity?feedId=7"));
        activity = Robolectric.buildActivity(KidContentActivity.class, intent).setup().get();
        TestServer.await(() -> server.requests.size() == 1);
        activity.findViewById(R.id.iv_setting).performClick();
        activity.findViewById(R.id.iv_like).performClick();
        // Neither button sends anything: the count stays at the one failed load.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void likersAndRankingOpenFromTheDetailAndPage() throws Exception {
        open("");
        activity.findViewById(R.id.tv_like_list).performClick();
        Intent likers = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedLikeActivity.class.getName(), likers.getComponent().getClassName());
        server.answer("/feed_content/likes", "{\"code\":0,\"data\":{\"isEnd\":false,\"wp\":\"2\",\"list\":[{\"name\":\"小刚\"}]}}");
        // The likes answer is registered before the list screen is built, since that screen
        // requests on setup. isEnd false with wp "2" leaves another page to load.
        FeedLikeActivity likeList = Robolectric.buildActivity(FeedLikeActivity.class, likers).setup().get();
        assertEquals("feedId=7", query("/feed_content/likes"));
        TestServer.await(() -> ((PtrRecyclerView) likeList.findViewById(R.id.rv_list)).getRefreshContentView().getAdapter().getItemCount() == 1);
        // Calling onPullUp directly asks for the next page, whose request carries wp=2 from the
        // first page.
        likeList.onPullUp();
        TestServer.await(() -> server.requests.stream().filter(r -> r.path.equals("/feed_content/likes")).count() == 2);
        assertEquals("wp=2", query("/feed_content/likes"));

        activity.findViewById(R.id.tv_paihang).performClick();
        Intent ranking = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyVideoPaiHangActivity.class.getName(), ranking.getComponent().getClassName());
        server.answer("/reward_rank/feed", "{\"code\":0,\"data\":{\"isEnd\":true,\"list\":[{\"name\":\"运动会\"}]}}");
        // The ranking screen loads its list from /reward_rank/feed and shows its one row.
        MyVideoPaiHangActivity rankList = Robolectric.buildActivity(MyVideoPaiHangActivity.class, ranking).setup().get();
        TestServer.await(() -> ((PtrRecyclerView) rankList.findViewById(R.id.rv_list)).getRefreshContentView().getAdapter().getItemCount() == 1);
    }
}
