package com.jalrodex.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.BitmapHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a share image and hands it to the listener on the main thread as a thumbnail (at most
 * THUMB_SIZE px a side, small enough for the share platforms' thumbnail limits), or null when the
 * download or decoding fails.
 */
public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {

    private static final int THUMB_SIZE = 120;

    private final DownLoadImageListener listener;

    public DownLoadImageTask(String url, DownLoadImageListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpConnection.resolve(urls[0])).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapHelper.compressBitmap(BitmapFactory.decodeStream(in), THUMB_SIZE, THUMB_SIZE);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.loadImage(bitmap);
    }

    public interface DownLoadImageListener {
        void loadImage(Bitmap bitmap);
    }
}
