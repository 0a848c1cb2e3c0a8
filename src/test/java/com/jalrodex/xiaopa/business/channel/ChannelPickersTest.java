/*
 * Drives the channel picker opened by the newChannel route, then the video-type and school-type
 * pickers started from it, and checks the value that each posts on the EventBus. The server
 * answers only /config/student_type, with a two-row list and one category. Each subscriber appends
 * exactly one value per event, so the indexes in events follow the order in which the pickers are
 * used.
 */
package com.jalrodex.xiaopa.business.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.channel.studenttype.SchoolTypeEvent;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeEvent;
import com.jalrodex.xiaopa.business.userinfo.modifydata.ChannelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel picker of the discover tab and the school-type and video-type pickers it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPickersTest {

    private TestServer server;
    /**
     * Collects, in arrival order, the channel type, the first category id and the first school
     * type that the subscribers take from their events.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(ChannelEvent e) {
        events.add(e.type);
    }

    @Subscribe
    public void on(VideoTypeEvent e) {
        events.add(e.categories.get(0).getCategoryId());
    }

    @Subscribe
    public void on(SchoolTypeEvent e) {
        events.add(e.listBeans.get(0).getType());
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer().answer("/config/student_type", "{\"code\":0,\"data\":{\"list\":[{\"type\":\"1\",\"name\":\"幼儿园\"},"
                + "{\"type\":\"2\",\"name\":\"小学\"}],\"categories\":[{\"categoryId\":\"8\",\"name\":\"运动\"}]}}");
        // Registered in setUp and unregistered in tearDown, so each test instance only receives
        // the events of its own run.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    /** Opens the intent's screen, taps the row at position once loaded; gives the screen. */
    private Activity pick(Intent intent, int position) throws Exception {
        // Builds whichever activity class the intent names and passes it the intent, so the
        // route's data reaches the screen.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_channel);
        // Waits for the list's adapter, which the test takes as the sign that the rows have
        // loaded.
        TestServer.await(() -> list.getAdapter() != null);
        list.performItemClick(null, position, 0);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void eachPickerTellsItsChoice() throws Exception {
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse("jalrodex://newChannel?isDefault=null"));
        Activity channel = pick(intent, 1);
        // With the route's isDefault=null, the first request carries no query string at all.
        assertNull(server.requests.get(0).query);
        // Row 1 of the list in the answer has type "2".
        assertEquals("2", events.get(0));

        channel.findViewById(R.id.tv_video_type).performClick();
        // A tap on the channel screen starts the next picker. The started intent is taken from the
        // shadow and opened with pick. Row 0 of categories has categoryId "8".
        pick(shadowOf(channel).getNextStartedActivity(), 0);
        assertEquals("8", events.get(1));

        // The school-type picker likewise takes row 0 of the list, which has type "1".
        channel.findViewById(R.id.tv_school_type).performClick();
        pick(shadowOf(channel).getNextStartedActivity(), 0);
        assertEquals("1", events.get(2));
    }
}
