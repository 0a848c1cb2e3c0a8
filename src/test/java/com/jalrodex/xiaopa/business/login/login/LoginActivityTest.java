/*
 * Tests the login screen in Robolectric against a local TestServer, starting it from a VIEW intent
 * for the login route. One test requests a code, logs in, and checks the stored user and the main
 * route that opens. The other checks that an empty phone is refused before any request is sent. It
 * also checks that a server error leaves the screen open with no sign stored.
 */
package com.jalrodex.xiaopa.business.login.login;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private TestServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrodex://login"))).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void codeThenLoginStoresUserAndOpensMain() throws Exception {
        // Only the login path gets an answer here; the code request is checked through its
        // recorded path and query.
        server.answer("/user_user/login", "{\"code\":0,\"data\":{\"userId\":\"5\",\"sign\":\"s5\"}}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_get_code).performClick();
        // Requests run off the main thread, so the test polls for the toast instead of asserting
        // right after the click.
        TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/user_user/code", server.requests.get(0).path);
        assertEquals("phone=13800000000", server.requests.get(0).query);

        ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
        activity.findViewById(R.id.tv_login).performClick();
        TestServer.await(() -> activity.isFinishing());

        // Request 1 is the login call that follows the code request at index 0.
        assertTrue(server.requests.get(1).query.contains("code=1234"));
        assertEquals("5", UserConfig.getUserId());
        assertEquals("s5", UserConfig.getSign());
        assertEquals(Uri.parse("jalrodex://main"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void emptyPhoneIsToldAndLoginErrorShown() throws Exception {
        // With the phone empty the check happens locally: the toast is shown at once and no
        // request reaches the server.
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        server.answer("/user_user/login", "{\"code\":1001,\"msg\":\"验证码错误\"}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_code)).setText("1");
        activity.findViewById(R.id.tv_login).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(UserConfig.getSign());
    }
}
