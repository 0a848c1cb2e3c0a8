/*
 * A camera preview on a SurfaceView records MP4 through MediaRecorder when tv_record is tapped;
 * otherwise a chosen gallery video is copied into the app's Movies folder. Either way, complete()
 * reads the first frame and the duration, saves the frame as a JPEG cover, calls the static
 * listener and finishes. The camera is opened in onResume and released in onPause, and an
 * unfinished recording is dropped on pause. startRecorder must be the entry point, since it stores
 * the listener and the extras this screen reads.
 */
package com.jalrodex.xiaopa.util.videoutils.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a video with the camera (or, when allowed, imports one from the gallery), makes a cover
 * from its first frame and hands both files to the listener given to startRecorder.
 */
public class RecordActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * These extras are written by startRecorder and read again each time recording starts; absent
     * values count as 0 or false.
     */
    private static final String EXTRA_MAX_DURATION = "max_duration";
    private static final String EXTRA_BIT_RATE = "bit_rate";
    private static final String EXTRA_ENABLE_IMPORT = "enable_import";
    private static final int REQUEST_IMPORT = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Static because a listener cannot travel in the Intent; each startRecorder call replaces the
     * previous one.
     */
    private static OnRecordVideoCompletionListener listener;

    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private FileOutputStream output;
    private File videoFile;
    private TextView tvRecord;

    /**
     * @param maxDuration the longest video in seconds, 0 for no limit
     * @param bitRate     the video bit rate, 0 for the device's default
     */
    public static void startRecorder(Activity activity, int maxDuration, int bitRate, boolean enableImport,
                                     OnRecordVideoCompletionListener completionListener) {
        listener = completionListener;
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.putExtra(EXTRA_MAX_DURATION, maxDuration);
        intent.putExtra(EXTRA_BIT_RATE, bitRate);
        intent.putExtra(EXTRA_ENABLE_IMPORT, enableImport);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("拍摄视频");
        holder = ((SurfaceView) findViewById(R.id.sv_record)).getHolder();
        holder.addCallback(this);
        tvRecord = findViewById(R.id.tv_record);
        tvRecord.setOnClickListener(this);
        TextView tvImport = findViewById(R.id.tv_import);
        tvImport.setOnClickListener(this);
        // The import button only appears when startRecorder asked for it.
        tvImport.setVisibility(getIntent().getBooleanExtra(EXTRA_ENABLE_IMPORT, false) ? View.VISIBLE : View.GONE);
        // Once answered, the screen resumes again and opens the camera.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
        }
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips opening while a camera is already held or a permission is missing.
        if (camera == null && hasPermissions()) {
            try {
                camera = Camera.open();
                // The preview is turned 90 degrees for portrait, and recordings get the same turn
                // through setOrientationHint.
                camera.setDisplayOrientation(90);
                // If the surface does not exist yet, surfaceCreated starts the preview once it
                // does.
                if (holder.getSurface() != null && holder.getSurface().isValid()) {
                    startPreview();
                }
            } catch (RuntimeException e) {
                // Camera.open throws when the camera is busy or unavailable. The camera then stays
                // null, and a record tap shows a toast.
                camera = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recorder != null) {
            // Leaving the screen mid-recording stops it without handing it on, so its file is
            // deleted.
            stopRecord(false);
        }
        if (camera != null) {
            // Released so other apps can use the camera; onResume opens it again.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Covers the case where the camera opened before the surface existed.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            toast("无法打开相机");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_import) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_IMPORT);
        } else if (recorder != null) {
            stopRecord(true);
        } else if (camera == null) {
            toast("无法打开相机");
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        // Assigned before the try, so the catch can pass it to stopRecord for release.
        recorder = new MediaRecorder();
        try {
            videoFile = newFile(Environment.DIRECTORY_MOVIES, ".mp4");
            output = new FileOutputStream(videoFile);
            // The camera must be unlocked for MediaRecorder to use it; stopRecord locks it again.
            camera.unlock();
            recorder.setCamera(camera);
            // MediaRecorder requires this order: sources first, then the output format, then
            // encoders and size, then the output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            recorder.setOrientationHint(90);
            int bitRate = getIntent().getIntExtra(EXTRA_BIT_RATE, 0);
            if (bitRate > 0) {
                recorder.setVideoEncodingBitRate(bitRate);
            }
            int maxDuration = getIntent().getIntExtra(EXTRA_MAX_DURATION, 0);
            if (maxDuration > 0) {
                // Converts seconds to milliseconds: 15 gives a 15000 ms limit, after which onInfo
                // stops the recording and delivers the video.
                recorder.setMaxDuration(maxDuration * 1000);
            }
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecord(true);
                    }
                }
            });
            recorder.setOutputFile(output.getFD());
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
            tvRecord.setText("停止");
        } catch (Exception e) {
            // Cleans up a partial setup: stop throws and is caught, the recorder is released, and
            // the file is deleted.
            stopRecord(false);
            toast("录制失败");
        }
    }

    /** Stops the recording; when done, hands the video on, else drops its file. */
    private void stopRecord(boolean done) {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no valid data was recorded, for instance after a very short
            // recording, and such a video is dropped.
            done = false;
        }
        try {
            output.close();
        } catch (Exception e) {
            // not opened
        }
        recorder.release();
        recorder = null;
        // Gives the camera back to this activity after the unlock in startRecord, so the preview
        // and a new recording can use it.
        camera.lock();
        tvRecord.setText("拍摄");
        if (done) {
            complete(videoFile);
        } else {
            videoFile.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a content Uri is handled; a cancelled pick does nothing.
        if (requestCode == REQUEST_IMPORT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = newFile(Environment.DIRECTORY_MOVIES, ".mp4");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the copy.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                complete(file);
            } catch (Exception e) {
                file.delete();
                toast("导入失败");
            }
        }
    }

    /** Makes the cover from the video's first frame and hands both to the listener. */
    private void complete(File video) {
        // Runs on the main thread; reading the frame and writing the cover block it until they are
        // done.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        long duration = 0;
        try {
            retriever.setDataSource(video.getPath());
            frame = retriever.getFrameAtTime();
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds, and a missing value becomes 0 rather than an error.
            duration = time == null ? 0 : Long.parseLong(time);
            retriever.release();
        } catch (Exception e) {
            frame = null;
        }
        File cover = newFile(Environment.DIRECTORY_PICTURES, ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(cover);
            // If no frame was read, frame is null and this line throws, which the catch treats
            // like a write failure.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            // A video without a cover is never delivered: both files are removed and the screen
            // stays open.
            video.delete();
            cover.delete();
            toast("视频无法读取");
            return;
        }
        if (listener != null) {
            listener.onCompletionListener(video.getPath(), cover.getPath(), duration);
        }
        // The screen closes only after the listener has run.
        finish();
    }

    private File newFile(String type, String suffix) {
        // A file name is the current time in milliseconds plus the suffix, inside the app's
        // external folder for the given type.
        return new File(getExternalFilesDir(type), System.currentTimeMillis() + suffix);
    }

    private void toast(String text) {
        XMToast.makeText(text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation destroys the activity without finishing it, so the listener survives for the
        // recreated screen; only a real exit drops it.
        if (isFinishing()) {
            listener = null;
        }
    }
}
