/*
 * Opens the profile-edit screen through its route against a local TestServer that serves fixed
 * JSON for the profile and the image upload. It listens on the default EventBus for the
 * ModifyDataEvent the screen posts. The single test loads the profile, changes the gender, copies
 * the id and picks an avatar whose upload result it feeds back. It then submits and inspects the
 * query the server received.
 */
package com.jalrodex.xiaopa.business.userinfo.modifydata;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static com.jalrodex.xiaopa.business.menu.setting.settinghome.SettingHomeActivityTest.click;
import static com.jalrodex.xiaopa.business.menu.setting.settinghome.SettingHomeActivityTest.destroyAll;
import static com.jalrodex.xiaopa.business.menu.setting.settinghome.SettingHomeActivityTest.start;
import static com.jalrodex.xiaopa.business.menu.setting.settinghome.SettingHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile: load, gender, copy id, avatar through the picker and upload, submit. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDataActivityTest {

    private TestServer server;
    /**
     * Last event received, null until the screen posts one; the final assertion reads it.
     */
    private ModifyDataEvent event;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Registration is needed for onEvent to be called. tearDown unregisters it, so the default
        // bus does not keep this test instance past the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        destroyAll();
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Subscribe
    public void onEvent(ModifyDataEvent e) {
        event = e;
    }

    @Test
    public void editsAndSubmitsTheProfile() throws Exception {
        UserConfig.setUserInfo("42", "s");
        // The loaded gender is "1", which the screen must show as the first gender label asserted
        // below. The name and signature are expected back unchanged in the submit query.
        server.answer("/user_me", "{\"code\":0,\"data\":{\"user\":{\"gender\":\"1\",\"name\":\"Kid\",\"signature\":\"hi\"}}}");
        server.answer("/upload/img", "{\"code\":0,\"data\":{\"url\":\"http://img/a.png\"}}");
        Activity a = start(UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(),
                Uri.parse("jalrodex://modifyData")));
        // Loading is asynchronous, so this waits until the nickname field shows the served name
        // before checking the other fields.
        TestServer.await(() -> text(a, R.id.et_new_kid_nickname).equals("Kid"));
        assertEquals("男", text(a, R.id.tv_new_kid_gender));
        assertEquals("42", text(a, R.id.tv_kid_id));

        click(a, R.id.ll_gener);
        // Choosing the female option in the dialog changes the gender sent on submit to 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
        assertEquals("女", text(a, R.id.tv_new_kid_gender));
        click(a, R.id.tv_new_kid_copy);
        assertEquals("42", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        click(a, R.id.ll_new_kid_avatar);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The avatar picker is asked for one photo at most.
        assertEquals(1, pick.getIntExtra("max_num", 0));
        File image = File.createTempFile("avatar", ".png");
        // Plays the picker's answer back to the screen: a list holding the temp file's path under
        // "extra_result". The screen then uploads it to /upload/img.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result",
                new ArrayList<>(Collections.singletonList(image.getPath()))));
        ImageView avatar = a.findViewById(R.id.riv_avatar);
        TestServer.await(() -> avatar.getDrawable() == null); // the upload's link went to Picasso, which clears the view

        click(a, R.id.tv_new_kid_submit);
        TestServer.await(a::isFinishing);
        // Requests are counted in order: 0 is /user_me, 1 is the upload, and 2 is the submit.
        // Decoding turns the escaped avatar URL back into plain text for the contains checks.
        String query = Uri.decode(server.requests.get(2).query);
        assertTrue(query, query.contains("gender=2") && query.contains("avatar=http://img/a.png")
                && query.contains("name=Kid") && query.contains("signature=hi"));
        // The posted event carries the uploaded URL, not the local file path.
        assertEquals("http://img/a.png", event.avatar);
    }
}
