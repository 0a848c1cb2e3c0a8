package com.jalrodex.xiaopa.util.commonutils;

import android.app.Activity;
import android.content.Intent;

import com.jalrodex.common.activity.PhotoPickerActivity;

import java.util.List;

/** Opens the photo picker and reads the photos it returns. */
public class PhotosUtil {

    /**
     * Lets the user pick up to maxCount photos of the device; the result comes to the activity's
     * onActivityResult under requestCode. The last flag is never set by the callers and asks for
     * nothing the picker offers.
     */
    public static void selectImage(Activity activity, int maxCount, int requestCode, boolean isCrop, boolean showCamera) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_NUM, maxCount);
        intent.putExtra(PhotoPickerActivity.EXTRA_IS_CROP, isCrop);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The paths of the picked photos in a picker result. */
    public static List<String> getPhotoList(Intent data) {
        return data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
    }
}
