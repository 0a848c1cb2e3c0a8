/*
 * Tests the discover grid inside the main screen against a TestServer. The chosen student types
 * and categories are seeded in Preferences before the activity opens. discoverRequests counts
 * recorded feed requests by their filter pairs, and feeds builds answers of a chosen size. The
 * test checks the first load, a reload after each filter event with the choices saved back, and
 * paging on pull-up.
 */
package com.jalrodex.xiaopa.business.main.home.discover;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.channel.studenttype.SchoolTypeEvent;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeBean;
import com.jalrodex.xiaopa.business.channel.videotype.VideoTypeEvent;
import com.jalrodex.xiaopa.business.main.MainActivity;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The discover page of the main screen: a grid filtered by the chosen student types and categories. */
@RunWith(RobolectricTestRunner.class)
public class HomeDiscoverFragmentTest {

    private TestServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        server.close();
    }

    private int discoverRequests(String... parts) {
        int n = 0;
        for (TestServer.Request r : server.requests) {
            // Decoding the query and wrapping it in "&" makes each pair match only as a whole, the
            // first and last pairs included. For example, "type=1&wp=w2" becomes "&type=1&wp=w2&",
            // which contains "&wp=w2&", while a query holding type=10 never counts as type=1.
            String query = "&" + Uri.decode(r.query) + "&";
            // Only requests to the root path with type=1 count, and each given part must also be
            // present.
            boolean all = r.path.equals("/") && query.contains("&type=1&");
            for (String part : parts) {
                all &= query.contains("&" + part + "&");
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    private static String feeds(int count) {
        StringBuilder feeds = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            feeds.append(i > 1 ? "," : "").append("{\"ar\":").append(i).append('}');
        }
        // isEnd false and "wp" w2 mark that a further page exists and give the marker the next
        // page request sends; feeds(2) yields {"ar":1} and {"ar":2}.
        return "{\"code\":0,\"data\":{\"isEnd\":false,\"wp\":\"w2\",\"feeds\":[" + feeds + "]}}";
    }

    @Test
    public void gridLoadsWithChosenFiltersReloadsOnNewChoicesAndPages() throws Exception {
        server = new TestServer();
        UserConfig.setUserInfo("7", "sign-7");
        server.answer("/config/index_publish", "{\"code\":0,\"data\":{\"config\":{}}}");
        server.answer("/", feeds(2));
        Preferences.putString("studentTypes", "[\"1\"]");
        Preferences.putString("category", "[\"5\"]");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrodex://main"))).setup();
        MainActivity activity = controller.get();
        // The seeded filters must appear in the first discover request.
        TestServer.await(() -> discoverRequests("studentTypes=[\"1\"]", "categories=[\"5\"]") == 1);
        ViewGroup grid = activity.findViewById(R.id.prv_home_focus);
        PtrRecyclerView list = (PtrRecyclerView) grid.getChildAt(1);
        TestServer.await(() -> list.getRefreshContentView().getAdapter().getItemCount() == 2);

        // Each new choice reloads; distinct answers tell when each reload has been shown.
        server.answer("/", feeds(3));
        EventBus.getDefault().post(new SchoolTypeEvent(new Gson().<List<VideoTypeBean.ListBean>>fromJson(
                "[{\"type\":\"3\"},{\"type\":\"4\"}]", new TypeToken<List<VideoTypeBean.ListBean>>() {}.getType())));
        TestServer.await(() -> list.getRefreshContentView().getAdapter().getItemCount() == 3);
        server.answer("/", feeds(4));
        EventBus.getDefault().post(new VideoTypeEvent(new Gson().<List<VideoTypeBean.CategoriesBean>>fromJson(
                "[{\"categoryId\":\"9\"}]", new TypeToken<List<VideoTypeBean.CategoriesBean>>() {}.getType())));
        TestServer.await(() -> list.getRefreshContentView().getAdapter().getItemCount() == 4);
        // The second reload carries both new choices, student types 3 and 4 and category 9, and
        // both are saved back to Preferences.
        assertEquals(1, discoverRequests("studentTypes=[\"3\",\"4\"]", "categories=[\"9\"]"));
        assertEquals("[\"3\",\"4\"]", Preferences.getString("studentTypes"));
        assertEquals("[\"9\"]", Preferences.getString("category"));

        // The refresh listener is called directly, as a pull-up would call it. The next page is
        // appended, so 4 items plus 4 make 8. Its request sends the wp marker from the last answer
        // together with the current category.
        ReflectionHelpers.<PtrRecyclerView.OnRefreshListener>getField(list, "refreshListener").onPullUp();
        TestServer.await(() -> list.getRefreshContentView().getAdapter().getItemCount() == 8);
        assertEquals(1, discoverRequests("wp=w2", "categories=[\"9\"]"));
    }
}
