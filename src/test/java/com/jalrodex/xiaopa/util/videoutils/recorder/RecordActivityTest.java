/*
 * Starts the recorder from a host activity with a listener that stores the video and cover paths
 * it is given. A first click on the record button starts a recording and a second one ends it.
 * When Robolectric's metadata retriever has a frame for the new file, the files are handed back
 * and the screen finishes. With no frame the video is dropped with a toast and the screen stays
 * open.
 */
package com.jalrodex.xiaopa.util.videoutils.recorder;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.jalrodex.xiaopa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Null until the completion listener runs; the failure test expects it to stay null.
     */
    private String[] handed;

    private RecordActivity record() {
        // Camera and audio permissions are granted before the recorder starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordActivity.startRecorder(host, 15, 0, false, new OnRecordVideoCompletionListener() {
            @Override
            public void onCompletionListener(String videoFile, String coverFile, long duration) {
                handed = new String[]{videoFile, coverFile};
            }
        });
        // Builds the recorder from the intent startRecorder fired on the host.
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // First click: recording begins and writes a file into the app's external movies folder.
        activity.findViewById(R.id.tv_record).performClick();
        return activity;
    }

    @Test
    public void recordedVideoAndItsCoverAreHandedBack() {
        RecordActivity activity = record();
        File video = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles()[0];
        // Registers a frame at time 1 for the recorded file, so a cover bitmap can be read from it
        // when recording stops.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.tv_record).performClick();

        assertEquals(video.getPath(), handed[0]);
        assertTrue(new File(handed[1]).length() > 0);
        assertTrue(activity.isFinishing());
        // The import button is hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_import).getVisibility());
    }

    @Test
    public void unreadableVideoIsDroppedAndToldOf() {
        RecordActivity activity = record();
        // Second click stops recording. With no frame registered for the file, the video counts as
        // unreadable and is deleted.
        activity.findViewById(R.id.tv_record).performClick();

        assertNull(handed);
        assertEquals("视频无法读取", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles().length);
        assertFalse(activity.isFinishing());
    }
}
