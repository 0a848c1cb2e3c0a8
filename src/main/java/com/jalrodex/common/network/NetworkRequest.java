package com.jalrodex.common.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.util.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The requests of one presenter. Each runs off the main thread; the server answers with an
 * envelope {"code": 0, "msg": "...", "data": ...}. Code 0 hands "data", parsed into the callback's
 * type, to onSuccess; any other code reaches onFail unchanged, as do network and parse failures
 * (codes {@link #CODE_NETWORK} and {@link #CODE_PARSE}). Callbacks run on the main thread, and none
 * runs once {@link #cancel()} was called.
 */
public class NetworkRequest {

    public static final int CODE_NETWORK = -1;
    public static final int CODE_PARSE = -2;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private volatile boolean cancelled;

    /**
     * @param flag not read; it changes nothing here
     */
    public void get(final String url, final Map<String, String> params, boolean flag,
                    final NetworkCallback<?> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = HttpConnection.getInstance().get(url, params);
                } catch (Exception e) {
                    fail(url, callback, CODE_NETWORK, e);
                    return;
                }
                deliver(url, body, callback);
            }
        });
    }

    /** Uploads the file as a multipart POST; see {@link #get} for the flag. */
    public void postImage(final String url, final Map<String, String> params, final File file,
                          boolean flag, final NetworkCallback<UploadImageBean> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = HttpConnection.getInstance().postFile(url, params, file);
                } catch (Exception e) {
                    fail(url, callback, CODE_NETWORK, e);
                    return;
                }
                deliver(url, body, callback);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(String url, String body, final NetworkCallback<T> callback) {
        final int code;
        final String msg;
        final T data;
        try {
            JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
            code = envelope.has("code") ? envelope.get("code").getAsInt() : 0;
            JsonElement msgElement = envelope.get("msg");
            msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
            data = code == 0 ? (T) GsonUtils.getInstance().getGson()
                    .fromJson(envelope.get("data"), callback.getResponseType()) : null;
        } catch (Exception e) {
            fail(url, callback, CODE_PARSE, e);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    private void fail(String url, final NetworkCallback<?> callback, final int code, final Exception e) {
        Logger.e("NetworkRequest", url + ": " + e);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, String.valueOf(e.getMessage()));
            }
        });
    }

    private void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    runnable.run();
                }
            }
        });
    }
}
