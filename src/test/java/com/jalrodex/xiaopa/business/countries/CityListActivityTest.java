/*
 * Drives the country picker in Robolectric against a local TestServer that answers the area-code
 * request with one country per letter A to Z. open starts the activity the way the app does, by
 * dispatching the route and building the activity that call started. openLoaded then waits for the
 * background load to fill the list with 52 rows, two per letter. One test registers itself on
 * EventBus to catch the picked country.
 */
package com.jalrodex.xiaopa.business.countries;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.util.widget.SideBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The country picker on route cityList, with one country under each letter A-Z. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    private TestServer server;
    private CityListActivity activity;
    private RecyclerView list;
    private CountryOnlySelectedEvent picked;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        StringBuilder groups = new StringBuilder();
        for (char c = 'A'; c <= 'Z'; c++) {
            // Each country's code is the letter's char value, so A gets "65" and B "66"; its name
            // is "国" plus the letter, and its English name is the letter plus "land".
            groups.append(c == 'A' ? "" : ",").append("{\"capital\":\"").append(c).append("\",\"list\":[{\"countryCode\":\"")
                    .append((int) c).append("\",\"name\":\"国").append(c).append("\",\"en_name\":\"").append(c).append("land\"}]}");
        }
        server.answer("/utils_areacode", "{\"code\":0,\"data\":{\"list\":[" + groups + "]}}");
    }

    @After
    public void tearDown() {
        server.close();
        EventBus.getDefault().unregister(this);
    }

    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        UriDispatcher.getInstance().dispatch(app, "jalrodex://cityList");
        // The dispatcher only records the started intent, so the test builds the activity from it;
        // setup takes it through create, start and resume.
        activity = Robolectric.buildActivity(CityListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.rv_city_list);
    }

    private void openLoaded() throws Exception {
        open();
        // The load finishes off the main thread, so the test polls the adapter count; idling the
        // main looper then runs pending layout so view holders exist.
        TestServer.await(() -> list.getAdapter().getItemCount() == 52);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Subscribe
    public void onEvent(CountryOnlySelectedEvent event) {
        picked = event;
    }

    @Test
    public void pickingACountryPostsItsCodeAndNameAndCloses() throws Exception {
        EventBus.getDefault().register(this);
        openLoaded();
        // Rows go header then country for each letter, so position 3 is B's country (A header, A
        // row, B header, B row), which is why the code is 66 and the name 国B.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("+66", ((TextView) row.findViewById(R.id.tv_country_code)).getText().toString());

        row.performClick();

        assertEquals("66", picked.code);
        assertEquals("国B", picked.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterMatchesNameOrEnglishNameAndEmptyTextRestoresListAndSideBar() throws Exception {
        openLoaded();
        EditText filter = (EditText) activity.findViewById(R.id.et_city_list);
        View sideBar = activity.findViewById(R.id.sidebar);

        // A filtered result holds a single row with no header; "bla" can only match "Bland", so
        // the English-name match ignores case.
        filter.setText("国C");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, sideBar.getVisibility());
        filter.setText("bla");
        assertEquals(1, list.getAdapter().getItemCount());
        filter.setText("");
        assertEquals(52, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sideBar.getVisibility());
    }

    @Test
    public void sideBarLetterScrollsToItsHeaderAndShowsTheLetterWhileTouched() throws Exception {
        openLoaded();
        SideBar sideBar = (SideBar) activity.findViewById(R.id.sidebar);
        TextView letter = (TextView) activity.findViewById(R.id.sidebar_dialog);
        // The side bar is read as 26 equal letter slots, so 25.5/26 of its height is the middle of
        // the last slot, Z; for a height of 260 that is y 255.
        float yOfZ = sideBar.getHeight() * 25.5f / 26;

        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, yOfZ, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // Z's header and row sit at positions 50 and 51.
        assertTrue(layout.findLastVisibleItemPosition() >= 50);
        assertEquals("Z", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, yOfZ, 0));
        assertEquals(View.GONE, letter.getVisibility());
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        // This replaces the setUp answer before the activity opens, so the only load gets the
        // error and the list stays empty.
        server.answer("/utils_areacode", "{\"code\":500,\"msg\":\"服务器忙\"}");
        open();
        TestServer.await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
