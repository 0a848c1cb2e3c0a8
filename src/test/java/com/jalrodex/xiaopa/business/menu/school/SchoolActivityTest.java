/*
 * Drives the school screen against a local TestServer and checks the requests it records, in
 * order, and the toasts the screen shows. setUp answers the user's school request and waits until
 * the school name is shown, so request 0 in every test is that load. The pick helper plays a
 * picker screen that the school activity started: it lays out the picker's list, taps the first
 * row and returns the picker's result. The first test feeds that result back with receiveResult,
 * identity picker first and then school picker.
 */
package com.jalrodex.xiaopa.business.menu.school;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.business.menu.search.searchschool.SearchSchoolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {

    private TestServer server;
    private SchoolActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The answer is registered before the activity is built because setup() starts the load at
        // once; the studentType 2 here is what the second test expects the same-type search to
        // send.
        server.answer("/user_me/school", "{\"code\":0,\"data\":{\"name\":\"一小\",\"studentType\":\"2\"}}");
        activity = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        // Waiting for the name makes the first load request 0, so later assertions can count
        // requests from index 1.
        TestServer.await(() -> "一小".equals(((TextView) activity.findViewById(R.id.tv_school_name)).getText().toString()));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the screen the activity started, lets it load, and taps its first row; gives its result. */
    private Intent pick(Class<? extends Activity> type) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, intent).setup().get();
        // Both picker types are expected to show their rows in a PtrRecyclerView with this same
        // id.
        RecyclerView list = ((PtrRecyclerView) picker.findViewById(R.id.prv_school_list)).getRefreshContentView();
        TestServer.await(() -> {
            // Robolectric does not lay out views by itself, so the list is measured and laid out
            // at 480x800 on each poll until row views exist and row 0 can be clicked.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
        // A row tap must finish the picker; its result intent is then handed back to the school
        // activity.
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void changeSchoolThroughIdentityAndSchoolPickers() throws Exception {
        server.answer("/school/type", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"3\",\"name\":\"小学\"}]}}");
        server.answer("/school/search", "{\"code\":0,\"data\":{\"isEnd\":true,\"list\":[{\"id\":\"9\",\"name\":\"二小\"}]}}");
        ((EditText) activity.findViewById(R.id.et_school_year)).setText("2018");
        activity.findViewById(R.id.tv_change_school).performClick();
        // Arguments are evaluated left to right, so peek reads the started intent before pick
        // consumes it with getNextStartedActivity.
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), Activity.RESULT_OK,
                pick(com.jalrodex.xiaopa.business.login.chooseidentify.ChooseIdentifyActivity.class));
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), Activity.RESULT_OK,
                pick(com.jalrodex.xiaopa.business.login.chooseschool.ChooseSchoolActivity.class));
        TestServer.await(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));

        // Request order is 0 the school load, 1 the identity picker's type list, 2 the school
        // search carrying the chosen type id 3, and 3 the change.
        assertTrue(server.requests.get(2).query.contains("studentType=3"));
        TestServer.Request change = server.requests.get(3);
        assertEquals("/user_me/changeschool", change.path);
        // The change joins school id 9 from the school picker, the year typed before the click,
        // and type 3 from the identity picker.
        assertTrue(change.query.contains("schoolId=9") && change.query.contains("schoolYear=2018")
                && change.query.contains("studentType=3"));
    }

    @Test
    public void missingSchoolIsReportedAndSameTypeSearchSendsMyType() throws Exception {
        activity.findViewById(R.id.tv_record).performClick();
        // An empty name is rejected with a toast, with no request, which is why the record request
        // below is index 1.
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_record_name)).setText("三小");
        activity.findViewById(R.id.tv_record).performClick();
        TestServer.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/school/record", server.requests.get(1).path);

        // An empty data object lets the search screen open with no rows.
        server.answer("/school/search", "{\"code\":0,\"data\":{}}");
        activity.findViewById(R.id.tv_same_school).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(SearchSchoolActivity.class, intent).setup();
        // The third request is the search screen's first load; it must carry studentType 2, the
        // type from the setUp answer.
        TestServer.await(() -> server.requests.size() == 3);
        assertTrue(server.requests.get(2).query.contains("studentType=2"));
    }
}
