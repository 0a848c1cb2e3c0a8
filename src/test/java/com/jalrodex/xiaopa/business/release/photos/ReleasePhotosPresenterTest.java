package com.jalrodex.xiaopa.business.release.photos;

import android.os.Looper;

import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.xiaopa.TestServer;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The network layer's rules, through the presenter of the photo release. */
@RunWith(RobolectricTestRunner.class)
public class ReleasePhotosPresenterTest {

    private TestServer server;
    private final ReleasePhotosPresenter presenter = new ReleasePhotosPresenter();
    private final View view = new View();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void releaseSendsSignAndParamsAndGivesRawCallbackTheParsedData() throws Exception {
        UserConfig.setUserInfo("7", "sign-7");
        server.answer("/feed_publish/publish", "{\"code\":0,\"msg\":\"\",\"data\":{\"feedId\":\"12\"}}");

        presenter.release("2", "http://img/c.png", Arrays.asList("a.png", "b.png"), "", "5", null);
        TestServer.await(() -> view.loaded != null);

        TestServer.Request request = server.requests.get(0);
        assertEquals("sign-7", request.sign);
        assertTrue(request.query.contains("categoryId=5"));
        assertTrue(request.query.contains("type=2"));
        assertFalse(request.query.contains("content"));
        assertFalse(request.query.contains("address"));
        assertEquals("12", ((Map<?, ?>) view.loaded).get("feedId"));
        assertTrue(view.onMainThread);
        assertEquals(0, view.progress);
    }

    @Test
    public void serverCodeNetworkAndParseFailuresReachOnError() throws Exception {
        server.answer("/feed_publish/publish", "{\"code\":1002,\"msg\":\"not logged in\"}");
        presenter.release("2", "c", Arrays.asList("a"), "x", null, null);
        TestServer.await(() -> view.errorCode != 0);
        assertEquals(1002, view.errorCode);
        assertEquals("not logged in", view.errorMsg);

        view.errorCode = 0;
        server.answer("/feed_publish/publish", "<html>busy</html>");
        presenter.release("2", "c", Arrays.asList("a"), "x", null, null);
        TestServer.await(() -> view.errorCode != 0);
        assertEquals(NetworkRequest.CODE_PARSE, view.errorCode);

        view.errorCode = 0;
        server.close();
        presenter.release("2", "c", Arrays.asList("a"), "x", null, null);
        TestServer.await(() -> view.errorCode != 0);
        assertEquals(NetworkRequest.CODE_NETWORK, view.errorCode);
        assertNull(view.loaded);
    }

    @Test
    public void uploadPostsTheFileAndGivesBackItsUrl() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PNGDATA".getBytes("UTF-8"));
        }
        server.answer("/upload/img", "{\"code\":0,\"data\":{\"url\":\"http://img/1.png\"}}");

        presenter.uploadPhoto(file.getPath());
        TestServer.await(() -> view.uploadedUrl != null);

        assertTrue(server.requests.get(0).body.contains("PNGDATA"));
        assertEquals("http://img/1.png", view.uploadedUrl);
        assertEquals(file.getPath(), view.uploadedPath);
    }

    @Test
    public void missingFileIsToldAndNotSent() {
        presenter.uploadPhoto("/no/such/photo.png");
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
        assertEquals(0, view.progress);
    }

    @Test
    public void answersAfterDetachAreDropped() throws Exception {
        presenter.release("2", "c", Arrays.asList("a"), "x", null, null);
        presenter.detachView();
        TestServer.await(() -> !server.requests.isEmpty());
        Thread.sleep(100);
        TestServer.await(() -> true);
        assertNull(view.loaded);
    }

    private static class View implements IReleasePhotosView {
        Object loaded;
        int errorCode;
        String errorMsg;
        String uploadedUrl;
        String uploadedPath;
        boolean onMainThread;
        int progress;

        @Override
        public void onUploadPhotoSuc(String url, String path) {
            uploadedUrl = url;
            uploadedPath = path;
        }

        @Override
        public void onLoadSuccess(Object data, boolean isRefresh) {
            loaded = data;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(int code, String msg) {
            errorCode = code;
            errorMsg = msg;
        }

        @Override
        public void showProgress() {
            progress++;
        }

        @Override
        public void hideProgress() {
            progress--;
        }
    }
}
