package com.jalrodex.xiaopa;

import com.jalrodex.common.bean.UploadImageBean;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.QiniuConfig;
import com.jalrodex.common.network.UrlName;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.Etag;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server stand-in, started by its README command on a temporary data folder. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    private File data;
    private Process process;
    private final HttpConnection http = HttpConnection.getInstance();

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("data").toFile();
        write("config/index_publish.json", "{\"code\":0,\"data\":{\"a\":1}}");
        write("index-3@2.json", "{\"code\":1002,\"msg\":\"x\"}");
        write("video.mp4", "VIDEO");
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ApiServer.java",
                "0", data.getPath()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty(HttpConnection.SERVER_PROPERTY, line.replaceAll(".*(http://[^,]*),.*", "$1"));
    }

    @After
    public void tearDown() {
        process.destroy();
        System.clearProperty(HttpConnection.SERVER_PROPERTY);
    }

    private void write(String name, String text) throws Exception {
        File file = new File(data, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void answersEachPathWithItsFileTypeAndPageOnTheBareHost() throws Exception {
        assertEquals("{\"code\":0,\"data\":{\"a\":1}}", http.get("http://app.shortvideo.example/config/index_publish", null));
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("wp", "2");
        assertEquals("{\"code\":1002,\"msg\":\"x\"}", http.get("http://app.sample.example", params));
        assertEquals("{\"code\":0,\"msg\":\"\"}", http.get("https://api.example/user_friends/follow", params));
    }

    @Test
    public void photoAndQiniuUploadsAreStoredAndServedBack() throws Exception {
        final File file = new File(data, "video.mp4");
        final String[] url = new String[1];
        new NetworkRequest().postImage(UrlName.UPLOAD_IMAGE, null, file, true, new NetworkCallback<UploadImageBean>() {
            @Override
            protected void onSuccess(UploadImageBean response) {
                url[0] = response.getUrl();
            }

            @Override
            protected void onFail(int code, String msg) {
                url[0] = msg;
            }
        });
        final Object[] qiniu = new Object[2];
        new UploadManager(QiniuConfig.create()).put(file, null, "ak:sign:eyJzY29wZSI6ImIiLCJkZWFkbGluZSI6NDEwMjQ0NDgwMH0=",
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        qiniu[0] = info;
                        qiniu[1] = response;
                    }
                }, null);
        TestServer.await(() -> url[0] != null && qiniu[0] != null);

        assertEquals("VIDEO", http.get(url[0], null));
        assertTrue(qiniu[0].toString(), ((ResponseInfo) qiniu[0]).isOK());
        String key = ((JSONObject) qiniu[1]).getString("key");
        assertEquals(Etag.file(file), ((JSONObject) qiniu[1]).getString("hash"));
        assertEquals("VIDEO", http.get("http://any.example/files/" + key, null));
    }
}
