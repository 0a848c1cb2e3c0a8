/*
 * Checks the draft list screen. Only the current user's drafts of type 1 that are not shown on the
 * home page are listed. Tapping a saved draft opens the release screen with its files, and its
 * release button hands the draft back to MainActivity for upload. The route helper registers
 * jalrodex hosts with Robolectric's package manager so started intents can resolve. The draft
 * helper derives each draft's time and file paths from its owner and status.
 */
package com.jalrodex.xiaopa.business.menu.draft;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {

    @Test
    public void listsOwnSavedDraftsOpensOneAndSendsOneBackToUpload() {
        UserConfig.setUserInfo("7", "s");
        DraftListBean list = new DraftListBean();
        // Of the five drafts, three are filtered out: user 8's, the one shown on home and the one
        // of type 2. That leaves the saved status-4 draft and the running status-1 draft.
        list.setDraftBeanList(Arrays.asList(draft("7", "1", false, 4, "cat"), draft("7", "1", false, 1, null),
                draft("8", "1", false, 4, null), draft("7", "1", true, 1, null), draft("7", "2", false, 4, null)));
        DraftUtil.putDraft(list);
        // The routes of the main and release screens, as their own areas register them.
        ComponentName main = route("main", "com.jalrodex.xiaopa.business.main.MainActivity");
        route("releaseVideo", "com.jalrodex.xiaopa.business.release.release.ReleaseActivity");

        Activity activity = Robolectric.buildActivity(DraftActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrodex://DraftActivity"))).setup().get();
        RecyclerView rvDraft = activity.findViewById(R.id.rv_draft);
        assertEquals(2, rvDraft.getAdapter().getItemCount());
        // Child 0 is the saved draft and child 1 the running one.
        View saved = rvDraft.getChildAt(0);
        TextView running = rvDraft.getChildAt(1).findViewById(R.id.tv_release);
        // The stored time has seconds and milliseconds; the row shows it cut to the minute.
        assertEquals("2024.01.02 10:14", ((TextView) saved.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("发布中", running.getText().toString());
        // A running draft's release button shows different text and is disabled.
        assertTrue(!running.isEnabled());

        // Tapping the row opens the release route with the draft's video, cover and category as
        // query parameters, and with no fileName.
        saved.performClick();
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("releaseVideo", opened.getHost());
        assertEquals("/v/7-4.mp4", opened.getQueryParameter("videoFile"));
        assertEquals("/c/7-4.jpg", opened.getQueryParameter("coverFile"));
        assertEquals("cat", opened.getQueryParameter("categoryId"));
        assertNull(opened.getQueryParameter("fileName"));

        TextView release = saved.findViewById(R.id.tv_release);
        assertEquals("发布", release.getText().toString());
        // checkedPerformClick fails the test unless the button is visible and enabled, then clicks
        // it.
        shadowOf(release).checkedPerformClick();
        Intent reUpload = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, reUpload.getComponent());
        assertEquals("release_re_upload", reUpload.getStringExtra("new_intent_key"));
        // The draft goes back as JSON, unchanged in path and status, and the list screen finishes.
        DraftListBean.DraftBean sent = new Gson().fromJson(reUpload.getStringExtra("release_submit_draft"), DraftListBean.DraftBean.class);
        assertEquals("/v/7-4.mp4", sent.getVideoPath());
        assertEquals(4, sent.getTaskStatus());
        assertTrue(activity.isFinishing());
    }

    private static ComponentName route(String host, String className) {
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), className);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("jalrodex");
        filter.addDataAuthority(host, null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /**
     * Derives the minute digit and the file names from the status. For example, user 7 at status 4
     * gets /v/7-4.mp4, /c/7-4.jpg and a time ending 10:14:12.000.
     */
    private static DraftListBean.DraftBean draft(String userId, String type, boolean showHome, int status, String categoryId) {
        DraftListBean.DraftBean bean = new DraftListBean.DraftBean();
        bean.setUserId(userId);
        bean.setType(type);
        bean.setShowHome(showHome);
        bean.setTaskStatus(status);
        bean.setCategoryId(categoryId);
        bean.setTime("2024.01.02 10:1" + status + ":12.000");
        bean.setVideoPath("/v/" + userId + "-" + status + ".mp4");
        bean.setCoverPath("/c/" + userId + "-" + status + ".jpg");
        return bean;
    }
}
