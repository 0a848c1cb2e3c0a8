/*
 * doInBackground opens an HttpURLConnection with the default GET method and parses the UTF-8 body
 * straight into SinaFriendsBean with the shared Gson. onPostExecute forwards a non-null result to
 * the listener given at construction. Being an AsyncTask, each instance can be executed only once.
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.os.AsyncTask;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.GsonUtils;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Loads one page of the Weibo friend list from the given URL and hands it to the listener on the
 * main thread; a page that fails to load is not handed on.
 */
public class DownloadSinaFriendsTask extends AsyncTask<String, Void, DownloadSinaFriendsTask.SinaFriendsBean> {

    private DownLoadSinaFriendsListener listener;

    public DownloadSinaFriendsTask(DownLoadSinaFriendsListener listener) {
        this.listener = listener;
    }

    @Override
    protected SinaFriendsBean doInBackground(String... urls) {
        try {
            // Only the first URL is used, after it passes through HttpConnection.resolve.
            // Connecting gives up after 15 s, and reading gives up after 30 s without data.
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpConnection.resolve(urls[0])).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                return GsonUtils.getInstance().getGson().fromJson(reader, SinaFriendsBean.class);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Any exception ends here as null, whether it comes from a bad URL, a timeout or
            // malformed JSON.
            return null;
        }
    }

    @Override
    protected void onPostExecute(SinaFriendsBean bean) {
        if (bean != null) {
            // This runs on the main thread, so the listener may touch views directly.
            listener.onLoadSinaFriends(bean);
        }
    }

    public interface DownLoadSinaFriendsListener {
        void onLoadSinaFriends(SinaFriendsBean sinaFriendsBean);
    }

    /**
     * The field names follow the response keys, which Gson matches by name, so keep them as they
     * are when renaming anything.
     */
    public static class SinaFriendsBean {
        private int next_cursor;
        private List<UsersBean> users;

        public int getNext_cursor() {
            return next_cursor;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {
            private String idstr;
            private String screen_name;

            public String getIdstr() {
                return idstr;
            }

            public String getScreen_name() {
                return screen_name;
            }
        }
    }
}
