/*
 * Loads a school's feed page by page: the first answer has 20 rows and more to come, and the
 * second has 1 row and isEnd true. Scrolling past the end must fetch the next page with the
 * returned wp and then stop once the end is reached.
 */
package com.jalrodex.xiaopa.business.menu.search.searchschooldetail;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchSchoolDetailActivityTest {

    private final TestServer server = new TestServer();

    public SearchSchoolDetailActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Rows are named n0 to n(rows-1), and every page returns wp w2.
     */
    private static String page(boolean isEnd, int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            list.append(i == 0 ? "" : ",").append("{\"name\":\"n").append(i).append("\",\"text\":\"t\"}");
        }
        return "{\"code\":0,\"data\":{\"isEnd\":" + isEnd + ",\"wp\":\"w2\",\"list\":[" + list + "]}}";
    }

    @Test
    public void pullUpLoadsTheNextPageUntilTheEnd() throws Exception {
        server.answer("/school/feed", page(false, 20));
        SearchSchoolDetailActivity activity = Robolectric.buildActivity(SearchSchoolDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrodex://SearchSchoolDetailActivity?schoolId=3"))).setup().get();
        RecyclerView list = ((PtrRecyclerView) activity.findViewById(R.id.prv_school_list)).getRefreshContentView();
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        // The first load sends only the schoolId taken from the route.
        assertEquals("schoolId=3", server.requests.get(0).query);

        server.answer("/school/feed", page(true, 1));
        // Scrolling past the end loads the next page: 20 + 1 = 21 rows, requested with wp w2.
        list.scrollBy(0, 100000);
        TestServer.await(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(server.requests.get(1).query.contains("wp=w2"));

        // Once the end is reached, scrolling back up and down again must send no third request;
        // the sleep gives one time to appear.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        Thread.sleep(200);
        assertEquals(2, server.requests.size());
    }
}
