package com.jalrodex.xiaopa.util.videoutils.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes frames spread evenly over a video and saves them as JPEG files in the cache folder, on a
 * thread of its own; the listener is called on that thread, and no more once release() was called.
 */
public class ExtractImage {

    private final File dir;
    private volatile boolean released;

    public interface OnExtractListener {
        void onSuccess(List<String> images);

        void onError(String msg);
    }

    public ExtractImage(Context context) {
        dir = context.getCacheDir();
    }

    /** Frame i of count is taken at i/count of the duration; a video with no frame is an error. */
    public void extract(final String videoPath, final int count, final OnExtractListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                List<String> images = new ArrayList<>();
                String error = null;
                try {
                    retriever.setDataSource(videoPath);
                    long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                    long stamp = System.currentTimeMillis();
                    for (int i = 0; i < count && !released; i++) {
                        Bitmap frame = retriever.getFrameAtTime(durationUs * i / count);
                        if (frame != null) {
                            File file = new File(dir, "cover_" + stamp + "_" + i + ".jpg");
                            FileOutputStream out = new FileOutputStream(file);
                            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.close();
                            images.add(file.getPath());
                        }
                    }
                    if (images.isEmpty()) {
                        error = "no frame in " + videoPath;
                    }
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
                if (released) {
                    return;
                }
                if (error == null) {
                    listener.onSuccess(images);
                } else {
                    listener.onError(error);
                }
            }
        }).start();
    }

    public void release() {
        released = true;
    }
}
