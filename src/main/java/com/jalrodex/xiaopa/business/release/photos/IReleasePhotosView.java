/*
 * View contract for the photo release screen, adding a callback for a finished cover upload.
 */
package com.jalrodex.xiaopa.business.release.photos;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IReleasePhotosView extends BaseMvpView {
    void onUploadPhotoSuc(String url,String path);
}
