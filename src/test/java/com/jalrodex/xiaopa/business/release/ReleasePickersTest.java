/*
 * Robolectric tests that open each release picker through the route dispatcher, answer its
 * requests from a TestServer, then act on its views and check what it posts on the EventBus or
 * returns as an activity result. A static subscriber collects each event into one shared list:
 * tag, category and visibility events as strings, cover events whole. setUp clears that list and
 * registers the subscriber; tearDown unregisters it and closes the server. Helpers wait for
 * RecyclerView rows to bind and decode the logged request queries, so tests can assert by request
 * index.
 */
package com.jalrodex.xiaopa.business.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.release.friend.ChooseFriendsActivity;
import com.jalrodex.xiaopa.business.release.tag.ReleaseTagEvent;
import com.jalrodex.xiaopa.business.release.visiable.AuthEvent;
import com.jalrodex.xiaopa.util.event.MaxTypeEvent;
import com.jalrodex.xiaopa.util.videoutils.select_cover.SelectCoverConstant;
import com.jalrodex.xiaopa.util.videoutils.select_cover.SelectCoverEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers the release screens open: topic, category, visibility, friend and cover. */
@RunWith(RobolectricTestRunner.class)
public class ReleasePickersTest {

    private TestServer server;
    /**
     * Static because the static nested Events class can only reach static state. A copy-on-write
     * list keeps adds from a posting thread other than the test thread visible to the assertions.
     */
    private static final List<Object> events = new CopyOnWriteArrayList<>();
    private final Events subscriber = new Events();

    public static class Events {
        @Subscribe
        public void on(ReleaseTagEvent e) {
            events.add(e.tag);
        }

        @Subscribe
        public void on(MaxTypeEvent e) {
            // The three fields are joined into one string: typeId "1", typeName "手工" and isMaxType
            // true give "1手工true".
            events.add(e.typeId + e.typeName + e.isMaxType);
        }

        @Subscribe
        public void on(AuthEvent e) {
            // id 1 and title "公开" concatenate to "1公开".
            events.add(e.id + e.title);
        }

        @Subscribe
        public void on(SelectCoverEvent e) {
            events.add(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The list is static and outlives each test, so it is emptied before the subscriber is
        // registered.
        events.clear();
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        server.close();
    }

    /** Opens the screen of the route as the dispatcher does. */
    private Activity open(String route) {
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(route));
        // The double cast turns the Class<?> from classOf into the Class<Activity> that
        // buildActivity needs.
        return Robolectric.buildActivity((Class<Activity>) (Class<?>) classOf(intent), intent).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // The dispatcher must have produced an explicit component, or getComponent is null
            // here.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static View row(RecyclerView rv, int rows, int position) throws Exception {
        // Waits for exactly `rows` items and a bound holder at the position, because
        // findViewHolderForAdapterPosition gives null before layout. A list with more rows never
        // satisfies the wait.
        TestServer.await(() -> rv.getAdapter().getItemCount() == rows && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String query(int index) throws Exception {
        // A request without a query yields "null" through String.valueOf. Decoding makes Chinese
        // keywords comparable as plain text.
        return URLDecoder.decode(String.valueOf(server.requests.get(index).query), "UTF-8");
    }

    @Test
    public void topicIsPickedFromTheSearchOrTyped() throws Exception {
        server.answer("/search_topic/topics", "{\"code\":0,\"data\":{\"isEnd\":true,\"list\":[{\"title\":\"春游\"}]}}");
        Activity picker = open("jalrodex://releaseTag");
        RecyclerView rv = ((PtrRecyclerView) picker.findViewById(R.id.rv_release_tags)).getRefreshContentView();
        // The row's itemView is itself the TextView, shown with the topic wrapped in #.
        TextView tag = (TextView) row(rv, 1, 0);
        assertEquals("#春游#", tag.getText().toString());
        tag.performClick();
        // Tapping posts the wrapped tag and closes the picker.
        assertEquals("#春游#", events.get(0));
        assertTrue(picker.isFinishing());

        picker = open("jalrodex://releaseTag");
        EditText search = (EditText) picker.findViewById(R.id.et_release_search);
        search.setText("秋游");
        // Index 2 is the third request: the list load of each opening comes before the keyword
        // search.
        TestServer.await(() -> server.requests.size() == 3);
        assertEquals("keyword=秋游", query(2));
        // Confirming from the keyboard posts the typed text as a tag, wrapped the same way.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("#秋游#", events.get(1));
    }

    @Test
    public void categoryListChecksTheCurrentAndPostsTheChosen() throws Exception {
        server.answer("/config/categories", "{\"code\":0,\"data\":{\"categories\":[{\"categoryId\":\"1\",\"name\":\"手工\"},{\"categoryId\":\"2\",\"name\":\"绘画\"}]}}");
        // With an empty categoryId, typeId 2 selects the second row as the current one.
        Activity picker = open("jalrodex://releaseMaxType?categoryId=&typeId=2");
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv_max_type);
        assertTrue(((AppCompatCheckBox) row(rv, 2, 1).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((AppCompatCheckBox) row(rv, 2, 0).findViewById(R.id.checkbox)).isChecked());
        // The category request carries no query string, even though the route has parameters.
        assertEquals(null, server.requests.get(0).query);
        row(rv, 2, 0).performClick();
        assertEquals("1手工true", events.get(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void visibilityScreenMarksTheCurrentAndPostsAuthEvent() throws Exception {
        server.answer("/feed_publish/visible", "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"title\":\"公开\"},{\"id\":3,\"title\":\"仅自己可见\"}]}}");
        // authId 3 matches the second entry, which is the one drawn in the theme color.
        Activity auth = open("jalrodex://openAuth?authId=3");
        ViewGroup list = (ViewGroup) auth.findViewById(R.id.ll_auth);
        TestServer.await(() -> list.getChildCount() == 2);
        TextView own = (TextView) list.getChildAt(1);
        assertEquals(auth.getResources().getColor(R.color.color_theme), own.getCurrentTextColor());
        list.getChildAt(0).performClick();
        assertEquals("1公开", events.get(0));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void friendSearchPagesAndGivesTheTappedName() throws Exception {
        // isEnd false with wp "p2" gives the next page token for the pull-up.
        server.answer("/search_user/search", "{\"code\":0,\"data\":{\"isEnd\":false,\"wp\":\"p2\",\"list\":[{\"name\":\"小明\"}]}}");
        ChooseFriendsActivity friends = Robolectric.buildActivity(ChooseFriendsActivity.class).setup().get();
        RecyclerView rv = ((PtrRecyclerView) friends.findViewById(R.id.rv_friends)).getRefreshContentView();
        // The first load runs unfiltered; typing then triggers a second, keyword request.
        row(rv, 1, 0);
        ((EditText) friends.findViewById(R.id.et_search)).setText("小");
        TestServer.await(() -> server.requests.size() == 2);
        assertEquals("keyword=小", query(1));

        server.answer("/search_user/search", "{\"code\":0,\"data\":{\"isEnd\":true,\"list\":[{\"name\":\"小红\"}]}}");
        // The pull-up sends wp=p2 and appends the second page, giving two rows.
        friends.onPullUp();
        row(rv, 2, 1);
        assertTrue(query(2).contains("wp=p2"));
        // The last page said isEnd true, so a further pull-up sends nothing and the count stays at
        // 3.
        friends.onPullUp();
        assertEquals(3, server.requests.size());

        row(rv, 2, 1).findViewById(R.id.rl_searchfriends).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
        // The tapped name comes back in the "requestatfriends" string list of the result intent.
        assertEquals("小红", shadowOf(friends).getResultIntent().getStringArrayListExtra("requestatfriends").get(0));
    }

    @Test
    public void videoFramesAreExtractedAndTheChosenOnePosted() throws Exception {
        String video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4").getPath();
        // A 10000 ms duration and frames at 0, 1 000 000 … 9 000 000 µs (frame times are in
        // microseconds) give ten frames.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        for (int i = 0; i < 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(video, i * 1000000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        // The cover picker reads its video from this static field, not from the route. A null
        // imgPaths makes it extract frames.
        SelectCoverConstant.videoPath = video;
        SelectCoverConstant.imgPaths = null;
        Activity picker = open("jalrodex://selectCover");
        // Once frames are written, the picker posts one event with every path and the first frame
        // as cover.
        TestServer.await(() -> events.size() == 1);
        SelectCoverEvent first = (SelectCoverEvent) events.get(0);
        assertEquals(10, first.imgPaths.length);
        assertEquals(first.imgPaths[0], first.coverPath);
        assertTrue(new File(first.coverPath).exists());

        RecyclerView strip = (RecyclerView) picker.findViewById(R.id.rv_img);
        // Tapping strip item 2 moves the pager to page 2; confirming then posts that frame as the
        // cover.
        row(strip, 10, 2).performClick();
        assertEquals(2, ((ViewPager) picker.findViewById(R.id.vp_img)).getCurrentItem());
        picker.findViewById(R.id.tv_right).performClick();
        assertEquals(first.imgPaths[2], ((SelectCoverEvent) events.get(1)).coverPath);
    }

    @Test
    public void photoCoverIsChosenFromTheThumbnails() throws Exception {
        // The photo paths travel as a JSON array in the route.
        Activity picker = open("jalrodex://selectPhotosCover?photoPaths=[\"/p1.jpg\",\"/p2.jpg\",\"/p3.jpg\"]");
        ViewGroup thumbs = (ViewGroup) picker.findViewById(R.id.fl_photos);
        assertEquals(3, thumbs.getChildCount());
        thumbs.getChildAt(2).performClick();
        picker.findViewById(R.id.tv_right).performClick();
        SelectCoverEvent event = (SelectCoverEvent) events.get(0);
        assertEquals("/p3.jpg", event.coverPath);
        assertEquals(3, event.imgPaths.length);
    }

    @Test
    public void coverPickersWithoutCoversOnlyCloseOnConfirm() throws Exception {
        // A missing video yields no frames, and the photo route has no photoPaths, so neither
        // picker has a cover to post.
        SelectCoverConstant.videoPath = "/missing.mp4";
        SelectCoverConstant.imgPaths = null;
        for (Activity picker : new Activity[]{open("jalrodex://selectCover"), open("jalrodex://selectPhotosCover")}) {
            picker.findViewById(R.id.tv_right).performClick();
            assertTrue(picker.isFinishing());
        }
        // Sleeps and drains the main looper so that late background work would have posted before
        // asserting that nothing was posted.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }
}
