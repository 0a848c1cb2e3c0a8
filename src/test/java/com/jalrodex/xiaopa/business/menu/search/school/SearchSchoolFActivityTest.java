/*
 * Searches schools by keyword, follows the one result and opens its feed, checking each request
 * TestServer records. The test sets the keyword, fires the search key, and lays out the list by
 * hand until both the requests and the row are in. It then checks the follow request and the list
 * reload that follows it, and reads the feed intent the row click starts.
 */
package com.jalrodex.xiaopa.business.menu.search.school;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.menu.search.searchschooldetail.SearchSchoolDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchSchoolFActivityTest {

    private final TestServer server = new TestServer();

    /**
     * Declared only to allow the checked exception that the field's TestServer constructor may
     * throw.
     */
    public SearchSchoolFActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void searchFollowAndOpenTheSchoolFeed() throws Exception {
        server.answer("/school/search", "{\"code\":0,\"data\":{\"isEnd\":true,\"list\":[{\"id\":\"3\",\"name\":\"一小\","
                + "\"status\":1,\"link\":\"jalrodex://SearchSchoolDetailActivity?schoolId=3\"}]}}");
        SearchSchoolFActivity activity = Robolectric.buildActivity(SearchSchoolFActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrodex://SearchSchoolFActivity"))).setup().get();
        ((EditText) activity.findViewById(R.id.et_school_keyword)).setText("一");
        ((EditText) activity.findViewById(R.id.et_school_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = ((PtrRecyclerView) activity.findViewById(R.id.prv_school_list)).getRefreshContentView();
        // Two requests are awaited: one sent when the screen opens, then the keyword search; the
        // list is laid out on each poll so that its row exists.
        TestServer.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return server.requests.size() == 2 && list.getChildCount() == 1;
        });
        // The raw query is compared, so the keyword appears in its percent-encoded UTF-8 form.
        assertEquals("keyword=%E4%B8%80", server.requests.get(1).query);

        TextView follow = (TextView) list.getChildAt(0).findViewById(R.id.tv_item_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // A follow sends follow_baby with babyId set to the school id 3, then reloads the search,
        // which makes four requests.
        TestServer.await(() -> server.requests.size() == 4);
        assertEquals("/follow_baby/follow", server.requests.get(2).path);
        assertEquals("babyId=3", server.requests.get(2).query);
        assertEquals("/school/search", server.requests.get(3).path);

        list.getChildAt(0).performClick();
        Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSchoolDetailActivity.class.getName(), feed.getComponent().getClassName());
        // The row's link carries schoolId 3 into the feed intent.
        assertEquals("3", feed.getData().getQueryParameter("schoolId"));
    }
}
