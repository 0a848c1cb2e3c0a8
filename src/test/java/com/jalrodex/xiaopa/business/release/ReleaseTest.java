/*
 * Robolectric tests that drive the video and photo release screens from their routes to a stored
 * draft. Each test opens a screen, fills its fields by posting the pickers' events or using its
 * dialogs, then taps next step and chooses release or save in DialogNextStepFragment. Assertions
 * read the stored draft list through DraftUtil and the intent handed to MainActivity. setUp stubs
 * the image upload with a fixed URL, signs in user "7", creates empty video and cover files and
 * resets the fast-click guard. Every controller is kept so tearDown can destroy each opened
 * screen.
 */
package com.jalrodex.xiaopa.business.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.main.MainActivity;
import com.jalrodex.xiaopa.business.menu.draft.DraftActivity;
import com.jalrodex.xiaopa.business.menu.draft.DraftListBean;
import com.jalrodex.xiaopa.business.menu.draft.DraftUtil;
import com.jalrodex.xiaopa.business.release.photos.ReleasePhotosActivity;
import com.jalrodex.xiaopa.business.release.release.ReleaseActivity;
import com.jalrodex.xiaopa.business.release.tag.ReleaseTagEvent;
import com.jalrodex.xiaopa.business.release.visiable.AuthEvent;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;
import com.jalrodex.xiaopa.util.event.MaxTypeEvent;
import com.jalrodex.xiaopa.util.videoutils.select_cover.SelectCoverConstant;
import com.jalrodex.xiaopa.util.videoutils.select_cover.SelectCoverEvent;
import com.jalrodex.xiaopa.util.widget.DialogWithEdit;

import org.greenrobot.eventbus.EventBus;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video and photo release: the screens as the camera dialog opens them, up to the queued draft. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    private TestServer server;
    private File video;
    private File cover;
    /**
     * Holds each built screen so tearDown can run its destroy lifecycle after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Every cover upload gets this URL, which the released drafts then carry as their cover.
        server.answer("/upload/img", "{\"code\":0,\"data\":{\"url\":\"http://img/c.jpg\"}}");
        // User "7" owns the drafts built in these tests; the seeded draft of user "8" in the queue
        // test is someone else's.
        UserConfig.setUserInfo("7", "s");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        video = new File(dir, "v.mp4");
        cover = new File(dir, "c.jpg");
        // Empty files are enough; the screens only need them to exist, and a deleted video makes
        // saving fail.
        video.createNewFile();
        cover.createNewFile();
        // FastClickUtil keeps its last click time in a static field. Resetting it to 0 stops a
        // click from an earlier test from counting as a quick repeat.
        Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        server.close();
    }

    private <T extends Activity> T open(Class<T> cls, String route) {
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(route));
        // Checks that the route resolves to the expected screen before building it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private ReleaseActivity openVideo(String coverFile, boolean upload) throws Exception {
        ReleaseActivity screen = open(ReleaseActivity.class, "jalrodex://releaseVideo?videoFile=" + video + "&coverFile=" + coverFile + "&categoryId=5");
        // With a readable cover, the screen shows a progress dialog while uploading. The dialog is
        // captured first, and its hiding marks the upload as done.
        if (upload) {
            Dialog progress = ShadowDialog.getLatestDialog();
            TestServer.await(() -> !progress.isShowing());
        }
        return screen;
    }

    /** Clicks as a user does, half a second after the last click. */
    private static void click(Activity screen, int id) {
        // Advancing the main looper clock by a full second clears the fast-click window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    private static void nextStep(FragmentActivity screen, int id) {
        click(screen, R.id.tv_next_step);
        // Runs the pending fragment commit so findFragmentByTag can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DialogNextStepFragment");
        dialog.getView().findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static DraftListBean.DraftBean lastDraft() {
        List<DraftListBean.DraftBean> drafts = DraftUtil.readDraft();
        // New drafts are appended, so the last entry is the newest.
        return drafts.get(drafts.size() - 1);
    }

    @Test
    public void videoIsReleasedWithItsOptionsAndQueuedToMain() throws Exception {
        // The stored config marks "好友", value 2, as default, so the screen preselects it and later
        // opens the visibility picker with authId=2.
        Preferences.putString("release_config_info", "{\"visibility\":[{\"name\":\"公开\",\"value\":1},{\"isDefault\":true,\"name\":\"好友\",\"value\":2}]}");
        FragmentActivity release = openVideo(cover.getPath(), true);
        assertEquals("好友", text(release, R.id.tv_release_auth));
        ((EditText) release.findViewById(R.id.et_title)).setText("春天");
        // Two characters against a 30-character limit leave 28.
        assertEquals("还剩下28字", text(release, R.id.tv_title_count));

        // Opening the cover picker copies this static video path into
        // SelectCoverConstant.videoPath.
        MainActivity.videoFile = video.getPath();
        click(release, R.id.fl_release_cover);
        assertEquals("jalrodex://selectCover", shadowOf(release).getNextStartedActivity().getDataString());
        assertEquals(video.getPath(), SelectCoverConstant.videoPath);
        EventBus.getDefault().post(new SelectCoverEvent(cover.getPath(), new String[]{cover.getPath()}));
        // The new cover is uploaded again, which makes the second request.
        TestServer.await(() -> server.requests.size() == 2);

        click(release, R.id.ll_release_authority);
        assertEquals("jalrodex://openAuth?authId=2", shadowOf(release).getNextStartedActivity().getDataString());
        EventBus.getDefault().post(new AuthEvent(1, "公开"));
        assertEquals("公开", text(release, R.id.tv_release_auth));
        // The tag and the friend picked below end up in the draft content as "#春游# @小明 ".
        EventBus.getDefault().post(new ReleaseTagEvent("#春游#"));
        EventBus.getDefault().post(new MaxTypeEvent("8", "绘画", true));
        assertEquals("绘画", text(release, R.id.tv_add_cate));

        click(release, R.id.ll_add_place);
        DialogWithEdit place = (DialogWithEdit) ShadowDialog.getLatestDialog();
        assertTrue(place.isShowing());
        place.getNoteEditText().setText("公园");
        place.findViewById(R.id.tv_positive).performClick();
        assertEquals("公园", text(release, R.id.tv_add_place));

        click(release, R.id.tv_release_friend);
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals("com.jalrodex.xiaopa.business.release.friend.ChooseFriendsActivity", pick.getComponent().getClassName());
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("requestatfriends", new ArrayList<>(Arrays.asList("小明"))));

        // After one tap each, the draft shows QQ sharing on and Sina off.
        release.findViewById(R.id.ll_release_sync_sina).performClick();
        release.findViewById(R.id.ll_release_qq).performClick();
        nextStep(release, R.id.tv_next_release);

        DraftListBean.DraftBean draft = lastDraft();
        // Type "1" marks a video draft; photo drafts use "2".
        assertEquals("1", draft.getType());
        assertEquals("春天", draft.getTitle());
        assertEquals("#春游# @小明 ", draft.getContent());
        assertEquals("http://img/c.jpg", draft.getCover());
        assertEquals("1", draft.getVisible());
        assertEquals("8", draft.getCategoryId());
        assertEquals("公园", draft.getAddress());
        assertTrue(draft.isShareToQQ() && !draft.isShareToSina());
        // Status 1, because no other release of this user is running.
        assertEquals(1, draft.getTaskStatus());
        assertTrue(draft.isShowHome());
        Intent main = shadowOf(release).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity gets the "release_submit" key and the draft as JSON.
        assertEquals("release_submit", main.getStringExtra("new_intent_key"));
        assertEquals("春天", new Gson().fromJson(main.getStringExtra("release_submit_draft"), DraftListBean.DraftBean.class).getTitle());
        assertTrue(release.isFinishing());
    }

    @Test
    public void aDraftOpenedFromTheListWorksOnItsOwnFilesAndIsReplacedWhenReleased() throws Exception {
        File lastCover = new File(cover.getParent(), "last.jpg");
        lastCover.createNewFile();
        // Two drafts of user 7 with status 4: the first points at /v/last.mp4 and last.jpg, which
        // MainActivity's static fields also hold; the second points at the test's own files.
        DraftListBean drafts = new Gson().fromJson("{\"draftBeanList\":[{\"userId\":\"7\",\"time\":\"2024.01.02 10:11:12.000\",\"taskStatus\":4,"
                + "\"videoPath\":\"/v/last.mp4\",\"coverPath\":\"" + lastCover + "\"},{\"userId\":\"7\",\"time\":\"2024.01.02 10:12:12.000\","
                + "\"taskStatus\":4,\"videoPath\":\"" + video + "\",\"coverPath\":\"" + cover + "\"}]}", DraftListBean.class);
        DraftUtil.putDraft(drafts);
        MainActivity.videoFile = "/v/last.mp4";
        MainActivity.thum = new String[]{lastCover.getPath()};
        Activity list = open(DraftActivity.class, "jalrodex://DraftActivity");
        RecyclerView rows = list.findViewById(R.id.rv_draft);

        // Row 1 is the second draft, the one with this test's files.
        rows.getChildAt(1).performClick();
        ReleaseActivity release = open(ReleaseActivity.class, shadowOf(list).getNextStartedActivity().getDataString());
        click(release, R.id.fl_release_cover);
        // The opened draft's own video is used, not MainActivity.videoFile.
        assertEquals(video.getPath(), SelectCoverConstant.videoPath);
        release.finish();
        // Leaving without releasing keeps last.jpg, which the first draft and MainActivity.thum
        // still reference.
        assertTrue(lastCover.exists());

        rows.getChildAt(1).performClick();
        release = open(ReleaseActivity.class, shadowOf(list).getNextStartedActivity().getDataString());
        // Waits for this opening's cover upload, the test's second request.
        TestServer.await(() -> server.requests.size() == 2);
        nextStep(release, R.id.tv_next_release);
        // The untouched first draft keeps its time, and the released draft, now last, is shown on
        // home. The count stays at 2, so releasing replaced the opened draft instead of adding
        // one.
        assertEquals(Arrays.asList("2024.01.02 10:11:12.000", "true"), Arrays.asList(DraftUtil.readDraft().get(0).getTime(),
                String.valueOf(lastDraft().isShowHome())));
        assertEquals(2, DraftUtil.readDraft().size());
    }

    @Test
    public void releaseNeedsACoverAndTheVideoAndTheTitleCountWarnsPastThirty() throws Exception {
        // A nonexistent cover means there is nothing to upload and no dialog to wait for.
        FragmentActivity release = openVideo("/no/cover.jpg", false);
        ((EditText) release.findViewById(R.id.et_title)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("已超出最大字数", text(release, R.id.tv_title_count));
        nextStep(release, R.id.tv_next_release);
        // Release is refused without a cover.
        assertEquals("请先编辑封面", ShadowToast.getTextOfLatestToast());

        release = openVideo(cover.getPath(), true);
        // The video is removed after opening, so saving is refused, nothing is stored and the
        // screen stays open.
        assertTrue(video.delete());
        nextStep(release, R.id.tv_next_save);
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(DraftUtil.readDraft().isEmpty());
        assertFalse(release.isFinishing());
    }

    @Test
    public void onlyOneReleaseOfTheUserRunsAndASavedDraftStaysOffHome() throws Exception {
        // A running, home-shown draft of user "8" does not count against user "7".
        DraftListBean.DraftBean other = new DraftListBean.DraftBean();
        other.setUserId("8");
        other.setShowHome(true);
        other.setTaskStatus(1);
        DraftListBean seed = new DraftListBean();
        seed.setDraftBeanList(new ArrayList<>(Arrays.asList(other)));
        DraftUtil.putDraft(seed);

        nextStep(openVideo(cover.getPath(), true), R.id.tv_next_release);
        // The first release of user 7 runs at status 1; the second, made while that one is still
        // at 1, is queued at 2.
        assertEquals(1, lastDraft().getTaskStatus());
        nextStep(openVideo(cover.getPath(), true), R.id.tv_next_release);
        assertEquals(2, lastDraft().getTaskStatus());

        FragmentActivity save = openVideo(cover.getPath(), true);
        nextStep(save, R.id.tv_next_save);
        // Saving stores status 4, keeps the draft off home and leaves no video.
        assertEquals(4, lastDraft().getTaskStatus());
        assertFalse(lastDraft().isShowHome());
        assertNull(lastDraft().getVideo());
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
        assertEquals("release_save_success", shadowOf(save).getNextStartedActivity().getStringExtra("new_intent_key"));
        // Four drafts in total: the seeded one, the two releases and the saved draft.
        assertEquals(4, DraftUtil.readDraft().size());
    }

    @Test
    public void photosAreReleasedAsAQueuedDraft() throws Exception {
        // The video file is passed as a second photo; it only needs to exist.
        String paths = "[\"" + cover + "\",\"" + video + "\"]";
        FragmentActivity release = open(ReleasePhotosActivity.class, "jalrodex://releasePhotos?photoPaths=" + paths + "&categoryId=3");
        Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.await(() -> !progress.isShowing());
        click(release, R.id.fl_release_cover);
        // The cover picker route carries the same JSON photo list.
        assertEquals("jalrodex://selectPhotosCover?photoPaths=" + paths, shadowOf(release).getNextStartedActivity().getDataString());

        nextStep(release, R.id.tv_next_release);
        DraftListBean.DraftBean draft = lastDraft();
        assertEquals("2", draft.getType());
        assertEquals(Arrays.asList(cover.getPath(), video.getPath()), draft.getPhotoPaths());
        assertEquals("http://img/c.jpg", draft.getCover());
        // The first photo becomes the local cover; the uploaded URL is stored beside it.
        assertEquals(cover.getPath(), draft.getCoverPath());
        assertEquals("3", draft.getCategoryId());
        assertEquals(1, draft.getTaskStatus());
        assertEquals("release_submit", shadowOf(release).getNextStartedActivity().getStringExtra("new_intent_key"));
    }
}
