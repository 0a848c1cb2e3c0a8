/*
 * Tests the photo picker against a content provider registered under the authority "media". The
 * provider serves the paths of two PNGs written to the app's files folder before each test. The
 * tests cover three cases: the maximum-count limit with its toast, confirming a photo in the
 * preview screen, and cropping. Pickers are opened either from the intent PhotosUtil started on a
 * host activity or from an intent built directly.
 */
package com.jalrodex.xiaopa.util.selectPhotos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.RowsProvider;
import com.jalrodex.xiaopa.util.commonutils.PhotosUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Static so that Media, which Robolectric instantiates itself, can read the same list; setUp
     * clears it and refills it before each test.
     */
    private static final ArrayList<String> PHOTOS = new ArrayList<>();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() throws Exception {
        PHOTOS.clear();
        // 40×20 here and 20×20 next. The crop test relies on the first being wider than tall.
        PHOTOS.add(image("a.png", 40, 20));
        PHOTOS.add(image("b.png", 20, 20));
        Robolectric.setupContentProvider(Media.class, "media");
        // Grants image-reading permission to the application before any picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void checkedPhotosComeBackUpToTheMaximum() {
        // Asks for at most one photo with request code 2323; the host records the started intent
        // for open().
        PhotosUtil.selectImage(host, 1, 2323, false, false);
        PhotoPickerActivity picker = open();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // One grid item per row of Media, in the same order as PHOTOS.
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.getChildAt(0).findViewById(R.id.cb_photo).performClick();
        // Checking a second photo goes past the maximum of one. The picker shows the limit toast
        // and leaves only the first photo selected.
        grid.getChildAt(1).findViewById(R.id.cb_photo).performClick();
        assertEquals("最多选择1张图", ShadowToast.getTextOfLatestToast());
        // Runs the main looper's pending tasks before checking that the second box ended
        // unchecked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_photo)).isChecked());
        picker.findViewById(R.id.tv_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result intent lists only the first photo's path.
        assertEquals(Arrays.asList(PHOTOS.get(0)), PhotosUtil.getPhotoList(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void photoConfirmedInPreviewComesBack() {
        PhotosUtil.selectImage(host, 9, 2323, false, false);
        PhotoPickerActivity picker = open();
        ((RecyclerView) picker.findViewById(R.id.rv_photos)).getChildAt(1).findViewById(R.id.iv_photo).performClick();
        // Tapping the second cell's image opens the preview for a result.
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        // Marks the previewed photo as chosen before pressing the button found by its text.
        preview.findViewById(R.id.cb).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        preview.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();

        // The preview's result code and intent are handed to the picker by hand, as its activity
        // result.
        shadowOf(picker).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // The picker finishes with just the photo chosen in the preview.
        assertEquals(Arrays.asList(PHOTOS.get(1)), PhotosUtil.getPhotoList(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void croppedPhotoIsItsCentreSquare() {
        // Built directly, with a maximum of one and cropping on.
        Intent intent = new Intent(host, PhotoPickerActivity.class).putExtra("max_num", 1).putExtra("extra_is_crop", true);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        ((RecyclerView) picker.findViewById(R.id.rv_photos)).getChildAt(0).findViewById(R.id.cb_photo).performClick();
        picker.findViewById(R.id.tv_right).performClick();

        String path = shadowOf(picker).getResultIntent().getStringArrayListExtra("extra_result").get(0);
        // Cropping writes a new file, so the returned path differs from the source photo's.
        assertNotEquals(PHOTOS.get(0), path);
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The source is 40×20, so its centred square has side min(40, 20) = 20, giving 20×20.
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
    }

    /**
     * Builds the picker from the intent the host started for a result, so the test gets the same
     * extras PhotosUtil put there.
     */
    private PhotoPickerActivity open() {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    /**
     * Writes a blank ARGB PNG of the given size into the app's files folder and returns its path.
     */
    private static String image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The device's media store, holding the test's images. */
    public static class Media extends RowsProvider {
        @Override
        protected Object[][] rows() {
            // Each row holds just one photo's path, so grid position i shows PHOTOS i.
            Object[][] rows = new Object[PHOTOS.size()][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new Object[]{PHOTOS.get(i)};
            }
            return rows;
        }
    }
}
