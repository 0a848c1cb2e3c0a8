package com.jalrodex.xiaopa.business.main.home.focus;

import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.main.MainActivity;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The focus page of the main screen: its list, paging, links and the background publish queue. */
@RunWith(RobolectricTestRunner.class)
public class HomeFocusFragmentTest {

    /**
     * Fresh for each test; it holds the answers by path and the recorded requests that the
     * counting helpers read.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Drafts meant to appear belong to user 7; drafts of user 8 check that other owners'
        // drafts are filtered out.
        UserConfig.setUserInfo("7", "sign-7");
        // lastClickTime is static, so it is zeroed to keep a click recorded by an earlier test
        // from affecting the first click here.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", 0L);
        server.answer("/config/index_publish", "{\"code\":0,\"data\":{\"config\":{}}}");
        // First feed page: not the end, paging token w2 for the next pull-up, one category, and
        // one feed whose link a photo tap should open.
        server.answer("/", "{\"code\":0,\"data\":{\"isEnd\":false,\"wp\":\"w2\",\"cates\":[{\"name\":\"舞蹈\"}],"
                + "\"feeds\":[{\"ar\":1,\"title\":\"t1\",\"link\":\"jalrodex://main?feedId=1\"}]}}");
    }

    @After
    public void tearDown() {
        // Every controller from open() is destroyed before the server closes.
        for (ActivityController<MainActivity> controller : opened) {
            controller.destroy();
        }
        server.close();
    }

    /**
     * Wraps the comma-joined draft objects in a draftBeanList array and saves them, so
     * drafts("{..},{..}") stores two drafts.
     */
    private static void drafts(String json) {
        DraftUtil.putDraft(new Gson().fromJson("{\"draftBeanList\":[" + json + "]}", DraftListBean.class));
    }

    /**
     * Every controller that open() builds, in order, kept so tearDown can destroy them all.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private ActivityController<MainActivity> open() {
        // setup() takes the activity through create, start, resume and visible before open()
        // returns.
        opened.add(Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrodex://main"))).setup());
        return opened.get(opened.size() - 1);
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.<PtrRecyclerView>findViewById(R.id.rv_list).getRefreshContentView();
    }

    /**
     * Counts recorded requests whose path matches exactly and whose raw query contains the
     * fragment. Requests with no query never count, so requests("/", "wp=") skips a load that
     * sends no token.
     */
    private int requests(String path, String part) {
        int n = 0;
        for (TestServer.Request r : server.requests) {
            if (r.path.equals(path) && r.query != null && r.query.contains(part)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void feedShowsSearchCategoriesOwnDraftsAndFeedsPagesAndOpensLinks() throws Exception {
        // Only user 7's draft is shown, which gives four rows. The expected view types 5, 4, 2 and
        // 1 are, by the test name, search, categories, own draft and feed.
        drafts("{\"userId\":\"7\",\"time\":\"1\",\"type\":\"2\",\"showHome\":true},{\"userId\":\"8\",\"time\":\"2\",\"showHome\":true}");
        MainActivity activity = open().get();
        RecyclerView rv = list(activity);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 4);
        int[] types = {5, 4, 2, 1};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rv.getAdapter().getItemViewType(i));
        }
        // Row 3 is the feed; tapping its photo starts an activity for the feed's link.
        row(rv, 3).findViewById(R.id.iv_photo).performClick();
        assertEquals("jalrodex://main?feedId=1", shadowOf(activity).getNextStartedActivity().getDataString());

        // The listener is a private field of the list widget, read by reflection so the test can
        // fire pull-up and pull-down itself.
        PtrRecyclerView.OnRefreshListener pull = ReflectionHelpers.getField(activity.findViewById(R.id.rv_list), "refreshListener");
        // Second page: the end is reached with one more feed, so the count goes from 4 to 5.
        server.answer("/", "{\"code\":0,\"data\":{\"isEnd\":true,\"feeds\":[{\"ar\":1,\"title\":\"t2\"}]}}");
        pull.onPullUp();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 5);
        // The pull-up sent the w2 token taken from the first page.
        assertEquals(1, requests("/", "wp=w2"));
        pull.onPullUp();
        pull.onPullDown();
        // Three type=3 requests in all: the first load, the one paged load and the refresh. Only
        // one of them carries wp=, so the pull-up after isEnd sent nothing and the refresh sent no
        // token.
        TestServer.await(() -> requests("/", "type=3") == 3);
        assertEquals(1, requests("/", "wp="));
    }

    @Test
    public void unfinishedUploadsAreMarkedFailedAtStart() {
        // Six drafts: user 7 at statuses 1, 2, 3 and 6, the first shown on home at 40 percent;
        // then user 8 at status 1 twice, once with type 2 and once untyped but shown on home.
        drafts("{\"userId\":\"7\",\"time\":\"1\",\"taskStatus\":1,\"showHome\":true,\"uploadProgress\":40},"
                + "{\"userId\":\"7\",\"time\":\"2\",\"taskStatus\":2},{\"userId\":\"7\",\"time\":\"3\",\"taskStatus\":3},"
                + "{\"userId\":\"7\",\"time\":\"4\",\"taskStatus\":6},{\"userId\":\"8\",\"time\":\"5\",\"type\":\"2\",\"taskStatus\":1},"
                + "{\"userId\":\"8\",\"time\":\"6\",\"taskStatus\":1,\"showHome\":true}");
        // Opening the screen is the only step before the store is read back.
        open();
        List<DraftListBean.DraftBean> list = DraftUtil.readDraft();
        // Expected results: statuses 1 and 2 become 4 with progress 0, status 3 becomes 6 with
        // progress 100, and 6 keeps progress 100. Of user 8's drafts, the typed one becomes 4 and
        // the untyped one stays 1.
        int[] status = {4, 4, 6, 6, 4, 1};
        int[] progress = {0, 0, 100, 100, 0, 0};
        for (int i = 0; i < status.length; i++) {
            assertEquals(status[i], list.get(i).getTaskStatus());
            assertEquals(progress[i], list.get(i).getUploadProgress());
        }
        // The rewritten first draft also leaves the home page, while the untouched last one stays
        // on it.
        assertEquals(false, list.get(0).isShowHome());
        assertEquals(true, list.get(5).isShowHome());
    }

    @Test
    public void submittedPhotoDraftIsUploadedPublishedAndTheNextQueuedOneStarts() throws Exception {
        // One empty temp file stands in for both photos of the first draft, so two uploads are
        // expected.
        File photo = File.createTempFile("photo", ".png");
        // Every image upload gets the same URL, which is why the publish query lists it twice.
        server.answer("/upload/img", "{\"code\":0,\"data\":{\"url\":\"http://img/1.png\"}}");
        server.answer("/feed_publish/publish", "{\"code\":0,\"data\":{\"share\":{\"shareUrl\":\"u\"}}}");
        // Opened before the drafts are written, so the status rewrite that opening does, shown in
        // the test above, leaves their statuses as written.
        ActivityController<MainActivity> controller = open();
        String first = "{\"userId\":\"7\",\"time\":\"1\",\"type\":\"2\",\"taskStatus\":1,\"showHome\":true,\"cover\":\"c\","
                + "\"content\":\"hi\",\"photoPaths\":[\"" + photo.getPath() + "\",\"" + photo.getPath() + "\"]}";
        // The second draft waits at status 2; the queue should publish it after the first.
        drafts(first + ",{\"userId\":\"7\",\"time\":\"2\",\"type\":\"2\",\"taskStatus\":2,\"showHome\":true,\"photoPaths\":[\""
                + photo.getPath() + "\"]}");
        // Delivered through onNewIntent; the extras name the action and carry the JSON of the
        // draft to submit.
        controller.newIntent(new Intent().putExtra("new_intent_key", "release_submit").putExtra("release_submit_draft", first));

        // Done when both drafts have been published as type 2 and the store is empty.
        TestServer.await(() -> requests("/feed_publish/publish", "type=2") == 2 && DraftUtil.readDraft().isEmpty());
        List<TestServer.Request> requests = server.requests;
        int publish = 0;
        // Finds the first publish request, so that only the uploads made before it are counted.
        while (!requests.get(publish).path.equals("/feed_publish/publish")) {
            publish++;
        }
        assertEquals(2, requests.subList(0, publish).stream().filter(r -> r.path.equals("/upload/img")).count());
        // The query is URL-encoded, so it is decoded before matching the JSON array of uploaded
        // URLs.
        assertTrue(Uri.decode(requests.get(publish).query).contains("photos=[\"http://img/1.png\",\"http://img/1.png\"]"));
        assertTrue(requests.get(publish).query.contains("content=hi"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** A video file, with the token and qiniu upload (key v1.mp4) answered. */
    private File videoWithQiniuAnswers() throws Exception {
        File video = File.createTempFile("video", ".mp4");
        // A few bytes give the upload content to send.
        java.nio.file.Files.write(video.toPath(), "VIDEO".getBytes());
        // The token matters here only as text that the upload body must carry, checked by its
        // prefix below.
        server.answer("/utils_qiniu/gettoken", "{\"code\":0,\"data\":{\"token\":\"a:b:eyJzY29wZSI6InMiLCJkZWFkbGluZSI6NDEwMjQ0NDgwMH0=\"}}");
        // The server root answers both the feed load and the video upload. One body therefore
        // carries an empty, ended feed page and the key v1.mp4, which publish is expected to send
        // as video.
        server.answer("/", "{\"code\":0,\"data\":{\"isEnd\":true,\"feeds\":[]},\"key\":\"v1.mp4\"}");
        return video;
    }

    @Test
    public void submittedVideoDraftGetsATokenGoesToQiniuIsPublishedAndShared() throws Exception {
        File video = videoWithQiniuAnswers();
        server.answer("/feed_publish/publish", "{\"code\":0,\"data\":{\"share\":{\"shareUrl\":\"u\"}}}");
        ActivityController<MainActivity> controller = open();
        // A type 1 draft with a title, the video file reused as its cover, and sharing to QQ
        // turned on.
        String draft = "{\"userId\":\"7\",\"time\":\"1\",\"type\":\"1\",\"taskStatus\":1,\"showHome\":true,\"cover\":\"c\","
                + "\"title\":\"T\",\"visible\":\"1\",\"shareToQQ\":true,\"videoPath\":\"" + video.getPath() + "\",\"coverPath\":\"" + video.getPath() + "\"}";
        drafts(draft);
        controller.newIntent(new Intent().putExtra("new_intent_key", "release_submit").putExtra("release_submit_draft", draft));

        TestServer.await(() -> DraftUtil.readDraft().isEmpty());
        // The upload goes to the server root with the token in its body.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/") && r.body.contains("a:b:eyJz")));
        assertEquals(1, requests("/feed_publish/publish", "video=v1.mp4"));
        assertEquals(1, requests("/feed_publish/publish", "title=T"));
        // QQ is not installed in the test environment, so the share shows this toast, and the
        // success toast still comes last.
        assertTrue(ShadowToast.showedToast("没有安装QQ"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledVideoUploadCanBeUploadedAgainAndTheQueueGoesOnPastAWechatShare() throws Exception {
        File video = videoWithQiniuAnswers();
        // This publish answer has no share data.
        server.answer("/feed_publish/publish", "{\"code\":0,\"data\":{}}");
        ActivityController<MainActivity> controller = open();
        RecyclerView rv = list(controller.get());
        // Fields common to both video drafts; each adds its own time, status and title.
        String video1 = "\"userId\":\"7\",\"type\":\"1\",\"showHome\":true,\"videoPath\":\"" + video.getPath() + "\",\"coverPath\":\"" + video.getPath() + "\"";
        String first = "{" + video1 + ",\"time\":\"1\",\"taskStatus\":1,\"title\":\"A\"}";
        drafts(first + ",{" + video1 + ",\"time\":\"2\",\"taskStatus\":2,\"title\":\"B\",\"shareToWechat\":true}");
        // Released only after the cancel below is confirmed, so the first upload is still pending
        // when its row is deleted.
        server.hold = new java.util.concurrent.CountDownLatch(1);
        controller.newIntent(new Intent().putExtra("new_intent_key", "release_submit").putExtra("release_submit_draft", first));

        // Row 1 is draft A. Its delete icon opens a confirm dialog, and the positive button
        // cancels the running upload.
        row(rv, 1).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.hold.countDown();
        // B is published and leaves the store; A stays as the one remaining draft.
        TestServer.await(() -> DraftUtil.readDraft().size() == 1);
        assertTrue(ShadowToast.showedToast("已取消上传"));
        // B asked for a WeChat share that cannot happen here, and the queue still publishes B.
        assertTrue(ShadowToast.showedToast("您还未安装微信客户端"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("/feed_publish/publish", "title=B"));
        // The cancelled draft stays at status 4 with its re-upload control visible.
        assertEquals(4, DraftUtil.readDraft().get(0).getTaskStatus());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.ll_re_upload).getVisibility());

        // Re-uploading A publishes it and empties the store.
        row(rv, 1).findViewById(R.id.ll_re_upload).performClick();
        TestServer.await(() -> DraftUtil.readDraft().isEmpty());
        assertEquals(1, requests("/feed_publish/publish", "title=A"));
    }

    @Test
    public void failedDraftsAreDeletedOrUploadedAgainFromTheirRows() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        server.answer("/upload/img", "{\"code\":0,\"data\":{\"url\":\"http://img/1.png\"}}");
        // Two drafts already at status 4, the first with a photo and the second without. With the
        // three page rows they make five rows.
        drafts("{\"userId\":\"7\",\"time\":\"1\",\"type\":\"2\",\"taskStatus\":4,\"showHome\":true,\"photoPaths\":[\""
                + photo.getPath() + "\"]},{\"userId\":\"7\",\"time\":\"2\",\"type\":\"2\",\"taskStatus\":4,\"showHome\":true}");
        MainActivity activity = open().get();
        RecyclerView rv = list(activity);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 5);

        // Row 3 is the second draft; confirming the dialog deletes it.
        row(rv, 3).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the delete reaches the store before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, DraftUtil.readDraft().size());
        // Row 2 is the photo draft; re-uploading it publishes once as type 2 and leaves the store
        // empty.
        row(rv, 2).findViewById(R.id.ll_re_upload).performClick();
        TestServer.await(() -> DraftUtil.readDraft().isEmpty());
        assertEquals(1, requests("/feed_publish/publish", "type=2"));
    }

    @Test
    public void aDraftDeletedAfterPagingKeepsEveryLoadedPage() throws Exception {
        // One failed draft beside the first page makes four rows, and a second page makes five.
        drafts("{\"userId\":\"7\",\"time\":\"1\",\"type\":\"2\",\"taskStatus\":4,\"showHome\":true}");
        MainActivity activity = open().get();
        RecyclerView rv = list(activity);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 4);
        server.answer("/", "{\"code\":0,\"data\":{\"isEnd\":true,\"feeds\":[{\"ar\":1,\"title\":\"t2\"}]}}");
        ReflectionHelpers.<PtrRecyclerView.OnRefreshListener>getField(activity.findViewById(R.id.rv_list), "refreshListener").onPullUp();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 5);

        // Deleting the draft at row 2 may drop only that row: four rows left means both feeds
        // stayed.
        row(rv, 2).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void rotationLeavesARunningUploadRunning() {
        ActivityController<MainActivity> controller = open();
        // Written after open, so the rewrite done on opening never sees it; recreating the
        // activity must leave status 1 alone.
        drafts("{\"userId\":\"7\",\"time\":\"1\",\"taskStatus\":1,\"showHome\":true}");
        controller.recreate();
        assertEquals(1, DraftUtil.readDraft().get(0).getTaskStatus());
    }

    @Test
    public void aDraftSubmittedAfterRotationIsPublished() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        server.answer("/upload/img", "{\"code\":0,\"data\":{\"url\":\"http://img/1.png\"}}");
        // recreate returns the same controller, now holding the new activity, so the intent goes
        // to the recreated screen.
        ActivityController<MainActivity> controller = open().recreate();
        String draft = "{\"userId\":\"7\",\"time\":\"1\",\"type\":\"2\",\"taskStatus\":1,\"showHome\":true,\"photoPaths\":[\""
                + photo.getPath() + "\"]}";
        drafts(draft);
        controller.newIntent(new Intent().putExtra("new_intent_key", "release_submit").putExtra("release_submit_draft", draft));
        TestServer.await(() -> DraftUtil.readDraft().isEmpty());
        assertEquals(1, requests("/feed_publish/publish", "type=2"));
    }

    /**
     * Advances the main looper by one second of virtual time to run posted work. It then measures
     * and lays out the list at 1000 by 5000 pixels so the holder for the position is bound. A
     * position outside that area gives a null holder and a NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
