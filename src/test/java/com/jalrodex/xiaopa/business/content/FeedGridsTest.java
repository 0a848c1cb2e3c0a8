/*
 * Opens the topic grid and the category grid through their routes, answers their feed paths from a
 * TestServer, and checks requests, paging, taps and the camera dialog. The topic test pages once
 * by scrolling and then opens a card's link. The category tests cover two cases. One is an empty
 * first page followed by photo and video posting from the camera dialog. The other is a failed
 * first load followed by a pull-up. Each test gets a new server in setUp, so answers do not carry
 * over between tests.
 */
package com.jalrodex.xiaopa.business.content;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.util.videoutils.recorder.RecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed grids of a topic or place and of a category, opened by their links. */
@RunWith(RobolectricTestRunner.class)
public class FeedGridsTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds one page of a feed answer. list names the array key and cards sets the number of
     * cards, each card linking to its own feedId. For example, page("list", false, 2) gives two
     * cards with feedId=0 and feedId=1, isEnd false and wp "2".
     */
    private static String page(String list, boolean isEnd, int cards) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < cards; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"title\":\"运动会\",\"ar\":0.5,\"link\":\"jalrodex://KidContentActivity?feedId=").append(i).append("\"}");
        }
        return "{\"code\":0,\"data\":{\"title\":\"#运动会\",\"isEnd\":" + isEnd + ",\"wp\":\"2\",\"" + list + "\":[" + rows + "]}}";
    }

    private Activity open(String route) {
        // Resolves the route to an intent through the app's dispatcher, then builds the activity
        // class named by that intent.
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(route));
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    private RecyclerView grid(Activity activity, int cards) throws Exception {
        RecyclerView rv = ((PtrRecyclerView) activity.findViewById(R.id.rv_list)).getRefreshContentView();
        // Waits both for the card count and for the first row to be bound, so its holder can be
        // clicked.
        TestServer.await(() -> rv.getAdapter().getItemCount() == cards && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    /** The decoded query of request number i. */
    private String query(int i) throws Exception {
        // String.valueOf turns a missing query into the text "null" instead of letting decode
        // fail.
        return URLDecoder.decode(String.valueOf(server.requests.get(i).query), "UTF-8");
    }

    @Test
    public void topicGridPagesUpAndOpensTheFeed() throws Exception {
        server.answer("/search_topic/feeds", page("list", false, 6));
        Activity topic = open("jalrodex://FeedListActivity?topicId=3");
        RecyclerView rv = grid(topic, 6);
        assertEquals("#运动会", topic.getTitle().toString());
        // The route's topicId is sent as the only query parameter of the first request.
        assertEquals("topicId=3", query(0));

        server.answer("/search_topic/feeds", page("list", true, 1));
        // Scrolling far past the end loads the next page. That page is now answered with one card
        // and isEnd true, for 7 cards in all.
        rv.scrollBy(0, 100000);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 7);
        // The second request carries the wp value "2" taken from the first page.
        assertEquals("wp=2", query(1));

        rv.scrollToPosition(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        grid(topic, 7).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts card 0's link from the first page.
        assertEquals("jalrodex://KidContentActivity?feedId=0", shadowOf(topic).getNextStartedActivity().getDataString());
    }

    @Test
    public void categoryGridShowsEmptyRowAndPostsPhotosOrVideoIntoIt() throws Exception {
        server.answer("/search_category/feed", "{\"code\":0,\"data\":{\"title\":\"运动\",\"isEnd\":true,\"feeds\":[]}}");
        Activity category = open("jalrodex://CategoryDetailActivity?categoryId=4&schoolId=9");
        // An empty feeds array still gives the adapter one row.
        grid(category, 1);
        assertEquals("运动", category.getTitle().toString());
        // Both route parameters, categoryId and schoolId, go into the query; the check accepts
        // either order.
        assertTrue(query(0), query(0).contains("categoryId=4") && query(0).contains("schoolId=9"));

        camera(category, R.id.tv_photo);
        // The photo button starts a picker for a result; its request code is asserted to be 2323.
        ShadowActivity.IntentForResult pick = shadowOf(category).getNextStartedActivityForResult();
        assertEquals(2323, pick.requestCode);
        Intent photos = new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList("/a.png")));
        // Returning one picked path makes the grid start the releasePhotos route, carrying the
        // category and the paths as a JSON array.
        shadowOf(category).receiveResult(pick.intent, Activity.RESULT_OK, photos);
        Uri release = shadowOf(category).getNextStartedActivity().getData();
        assertEquals("releasePhotos", release.getHost());
        assertEquals("4", release.getQueryParameter("categoryId"));
        assertEquals("[\"/a.png\"]", release.getQueryParameter("photoPaths"));

        Preferences.putString("release_config_info", "{\"config\":{\"length\":15}}");
        camera(category, R.id.tv_video);
        // The permissions are granted to the application before the recorder screen is built from
        // the intent the grid started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, shadowOf(category).getNextStartedActivity()).setup().get();
        record.findViewById(R.id.tv_record).performClick();
        // The first tap starts recording, which creates a file in the app's external movies
        // directory; the test takes the first file found there.
        File video = record.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles()[0];
        // Registers an 8x8 frame at time 1 for that file's path with Robolectric's metadata
        // retriever shadow, so a frame lookup for the file returns a bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The second tap ends recording. After that the grid starts releaseVideo, carrying the
        // category and the file path.
        record.findViewById(R.id.tv_record).performClick();
        release = shadowOf(category).getNextStartedActivity().getData();
        assertEquals("releaseVideo", release.getHost());
        assertEquals("4", release.getQueryParameter("categoryId"));
        assertEquals(video.getPath(), release.getQueryParameter("videoFile"));
    }

    @Test
    public void categoryGridTakesAPageAfterAFailedFirstLoad() throws Exception {
        server.answer("/search_category/feed", "{\"code\":1}");
        Activity category = open("jalrodex://CategoryDetailActivity?categoryId=4");
        // The answer with code 1 makes the first load fail. The test waits until the latest dialog
        // is no longer showing before it changes the answer.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.answer("/search_category/feed", page("feeds", true, 2));
        // The refresh listener is private, so it is read by reflection and its onPullUp is called
        // directly, with no scroll gesture.
        java.lang.reflect.Field listener = PtrRecyclerView.class.getDeclaredField("refreshListener");
        listener.setAccessible(true);
        ((PtrRecyclerView.OnRefreshListener) listener.get(category.findViewById(R.id.rv_list))).onPullUp();
        // Two cards appear, so a pull-up loads a page even after the first load failed.
        grid(category, 2);
    }

    /** Taps the camera icon and then the dialog's button. */
    private void camera(Activity activity, int button) throws Exception {
        // iv_right opens a fragment tagged "camera". The two waits cover, first, its view being
        // created and, second, the fragment being removed after a button is tapped.
        activity.findViewById(R.id.iv_right).performClick();
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        TestServer.await(() -> fm.findFragmentByTag("camera") != null && fm.findFragmentByTag("camera").getView() != null);
        fm.findFragmentByTag("camera").getView().findViewById(button).performClick();
        TestServer.await(() -> fm.findFragmentByTag("camera") == null);
    }
}
