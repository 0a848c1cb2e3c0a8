package com.jalrodex.xiaopa.util.videoutils.recorder;

/** Receives a finished video: its file, a cover image file and its length in ms. */
public interface OnRecordVideoCompletionListener {
    void onCompletionListener(String videoFile, String coverFile, long duration);
}
