package com.jalrodex.xiaopa.business.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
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

    private static String page(String list, boolean isEnd, int cards) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < cards; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"title\":\"运动会\",\"ar\":0.5,\"link\":\"jalrodex://KidContentActivity?feedId=").append(i).append("\"}");
        }
        return "{\"code\":0,\"data\":{\"title\":\"#运动会\",\"isEnd\":" + isEnd + ",\"wp\":\"2\",\"" + list + "\":[" + rows + "]}}";
    }

    private Activity open(String route) {
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(route));
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private RecyclerView grid(Activity activity, int cards) throws Exception {
        RecyclerView rv = ((PtrRecyclerView) activity.findViewById(R.id.rv_list)).getRefreshContentView();
        TestServer.await(() -> rv.getAdapter().getItemCount() == cards && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    /** The decoded query of request number i. */
    private String query(int i) throws Exception {
        return URLDecoder.decode(String.valueOf(server.requests.get(i).query), "UTF-8");
    }

    @Test
    public void topicGridPagesUpAndOpensTheFeed() throws Exception {
        server.answer("/search_topic/feeds", page("list", false, 6));
        Activity topic = open("jalrodex://FeedListActivity?topicId=3");
        RecyclerView rv = grid(topic, 6);
        assertEquals("#运动会", topic.getTitle().toString());
        assertEquals("topicId=3", query(0));

        server.answer("/search_topic/feeds", page("list", true, 1));
        rv.scrollBy(0, 100000);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals("wp=2", query(1));

        rv.scrollToPosition(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        grid(topic, 7).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("jalrodex://KidContentActivity?feedId=0", shadowOf(topic).getNextStartedActivity().getDataString());
    }
}
