/*
 * Builds a Weibo share message from a ShareContent object and sends it through a WbShareHandler
 * that is registered when the manager is constructed. shareToSina switches on the content's share
 * way to fill the text, media, video or multi-image slot of the message. The private helpers build
 * each object, and the held activity is used to decode resource images. The result of a share
 * comes back through doResultIntent, which forwards the intent and callback to the same handler.
 * ShareContent and its subclasses are inner classes, so they are created through a manager
 * instance, for example manager.new ShareContentText(text).
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.jalrodex.common.util.BitmapHelper;
import com.jalrodex.common.util.XMToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新浪分享管理类
 */
public class SinaShareManager {

    // 文本
    public static final int SINA_SHARE_WAY_TEXT = 1;
    // 图片+文字
    public static final int SINA_SHARE_WAY_PIC = 2;
    // 图片+文字+链接
    public static final int SINA_SHARE_WAY_WEBPAGE = 3;
    // 视频
    public static final int SINA_SHARE_WAY_VIDEO = 4;
    // 多图
    public static final int SINA_SHARE_WAY_MULTI_PIC = 5;

    /**
     * Created and registered once in the constructor; every share and every result goes through
     * this same handler.
     */
    private WbShareHandler shareHandler;
    /**
     * Used as the Context for decoding resource images in the PIC and WEBPAGE branches.
     */
    private Activity activity;

    public SinaShareManager(Activity context) {
        activity = context;
        shareHandler = new WbShareHandler(context);
        // registerApp runs here, so the handler is registered before any shareMessage call made
        // through this manager.
        shareHandler.registerApp();
    }

    /**
     * 分享到新浪的方法
     *
     * @param content 分享的内容及参数封装
     */
    public void shareToSina(ShareContent content) {
        // A null content shows an error toast and returns without sending anything.
        if (content == null) {
            Toast toast = XMToast.makeText("分享数据错误", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

        // Each share way fills a different message field. A value that matches no case leaves all
        // of them unset, and the empty message is still passed to shareMessage.
        switch (content.getShareWay()) {
            case SINA_SHARE_WAY_TEXT:
                weiboMessage.textObject = getTextObj(content.getContent(), content.getTitle(), content.getURL());
                break;
            case SINA_SHARE_WAY_PIC:
                // A picResource of 0 selects the bitmap path, which sets a title, a description
                // and a generated identify. Any other value decodes that resource and sets only
                // the image. The bitmap constructor of ShareContentPic leaves picResource at 0,
                // and the int constructor sets it.
                if (content.getPicResource() == 0) {
                    weiboMessage.mediaObject = getImageObj(content);
                } else {
                    weiboMessage.mediaObject = getImageObj(content.getPicResource(), activity);
                }
                break;
            case SINA_SHARE_WAY_WEBPAGE:
                weiboMessage.mediaObject = getWebpageObj(content, activity);
                break;
            case SINA_SHARE_WAY_VIDEO:
                weiboMessage.videoSourceObject = getVideoObject(content.getFile());
                break;
            case SINA_SHARE_WAY_MULTI_PIC:
                weiboMessage.multiImageObject = getMultiImageObject(content.getFileList());
                break;
        }

        if (shareHandler != null) {
            shareHandler.shareMessage(weiboMessage, false);
        }
    }

    /**
     * 新浪分享结果的回调处理
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        // Does nothing if no handler exists; otherwise the handler reads the intent and reports
        // the outcome to the callback.
        if (null != shareHandler) {
            shareHandler.doResultIntent(intent, callback);
        }
    }

    /**
     * 设置微博的文本分享消息
     */
    private TextObject getTextObj(String content, String title, String actionUrl) {
        // For ShareContentText, title and actionUrl arrive as null, so only the text is set.
        TextObject textObject = new TextObject();
        textObject.text = content;
        textObject.title = title;
        textObject.actionUrl = actionUrl;
        return textObject;
    }

    private ImageObject getImageObj(int picResource, Context context) {
        ImageObject imageObject = new ImageObject();
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded, and
        // setImageObject then receives that null.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), picResource);
        imageObject.setImageObject(bmp);
        return imageObject;
    }

    /**
     * 设置微博的图片分享消息
     */
    private ImageObject getImageObj(ShareContent content) {
        ImageObject imageObject = new ImageObject();
        imageObject.identify = Utility.generateGUID();
        imageObject.title = content.getTitle();
        imageObject.description = content.getContent();
        imageObject.setImageObject(content.getBitmap());
        return imageObject;
    }

    /**
     * 设置微博的网页分享消息
     */
    private WebpageObject getWebpageObj(ShareContent content, Context context) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = content.getTitle();
        mediaObject.description = content.getContent();
        Bitmap bp = null;
        // A supplied bitmap is used as it is. Only when it is null is the resource decoded and
        // passed through BitmapHelper.compressBitmap with 120 and 120 before it becomes the
        // thumbnail. So a ShareContentWebpage built with a non-null bitmap never reads its
        // picResource.
        if (content.getBitmap() == null) {
            bp = BitmapFactory.decodeResource(context.getResources(), content.getPicResource());
            bp = BitmapHelper.compressBitmap(bp, 120, 120);
        } else {
            bp = content.getBitmap();
        }
        mediaObject.setThumbImage(bp);
        mediaObject.actionUrl = content.getURL();
        // defaultText reuses the content string, the same value as description.
        mediaObject.defaultText = content.getContent();
        return mediaObject;
    }

    /**
     * 设置微博的视频分享消息
     */
    private VideoSourceObject getVideoObject(File file) {
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        // Uri.fromFile turns the file into a file-scheme Uri for the SDK.
        videoSourceObject.videoPath = Uri.fromFile(file);
        return videoSourceObject;
    }

    /**
     * 设置微博的多图分享消息
     */
    private MultiImageObject getMultiImageObject(List<File> fileList) {
        MultiImageObject multiImageObject = new MultiImageObject();
        ArrayList<Uri> pathList = new ArrayList<>();
        // A null or empty list yields an empty Uri list rather than null, and the order of the
        // files is kept.
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                pathList.add(Uri.fromFile(file));
            }
        }
        multiImageObject.setImageList(pathList);
        return multiImageObject;

    }

    private void checkSinaVersin(Context context) {

    }

    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 封装分享信息及参数
     */
    public abstract class ShareContent {
        /**
         * Because the constructor is private, only classes nested in SinaShareManager can extend
         * ShareContent; each subclass fixes its share way through getShareWay.
         */
        private ShareContent() {
        }

        protected abstract String getContent();

        protected abstract String getTitle();

        protected abstract String getURL();

        // 记载图片的资源ID
        protected abstract int getPicResource();

        protected abstract Bitmap getBitmap();

        // 分享视频时的视频
        protected abstract File getFile();

        // 分享多图时的多个图片文件
        protected abstract List<File> getFileList();

        // 选择分享的方式
        protected abstract int getShareWay();
    }

    /**
     * 文本分享专用
     */
    public class ShareContentText extends ShareContent {
        // 只有内容就够了
        private String content;

        /**
         * Text-only content: title and url are always null, and the picResource value of -1 is
         * never read by the text branch.
         */
        public ShareContentText(String content) {
            this.content = content;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_TEXT;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected int getPicResource() {
            return -1;
        }

        @Override
        protected Bitmap getBitmap() {
            return null;
        }

        @Override
        protected File getFile() {
            return null;
        }

        @Override
        protected List<File> getFileList() {
            return null;
        }
    }

    /**
     * 图片分享专用
     */
    public class ShareContentPic extends ShareContent {
        private Bitmap bitmap;
        private String content;
        private String title;
        private String url;

        /**
         * Bitmap constructor: picResource keeps its initializer of 0, so shareToSina takes the
         * bitmap branch.
         */
        public ShareContentPic(Bitmap bitmap, String title, String content, String url) {
            this.bitmap = bitmap;
            this.title = title;
            this.content = content;
            this.url = url;
        }

        /**
         * Field initializers run in both constructors, so picResource is 0 unless the int
         * constructor sets it.
         */
        private int picResource = 0;

        /**
         * Resource constructor: bitmap, title, content and url stay null, and a non-zero id takes
         * the resource branch, which ignores them. Passing 0 here selects the bitmap branch
         * instead.
         */
        public ShareContentPic(int picResource) {
            this.picResource = picResource;
        }

        @Override
        protected int getPicResource() {
            return this.picResource;
        }

        @Override
        protected Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        protected File getFile() {
            return null;
        }

        @Override
        protected String getContent() {
            return this.content;
        }

        @Override
        protected String getTitle() {
            return this.title;
        }

        @Override
        protected String getURL() {
            return this.url;
        }

        @Override
        protected List<File> getFileList() {
            return null;
        }

        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_PIC;
        }

        /**
         * There is no setter for picResource, so an instance built with a non-zero resource id
         * keeps using the resource branch even after setBitmap.
         */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 含网页的分享专用
     */
    public class ShareContentWebpage extends ShareContent {
        private String title;
        private String content;
        private String url;
        private int picResource;
        private Bitmap bitmap;

        /**
         * With this constructor the bitmap stays null, so getWebpageObj decodes picResource for
         * the thumbnail.
         */
        public ShareContentWebpage(String title, String content, String url, int picResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.picResource = picResource;
        }

        /**
         * With this constructor a non-null bitmap is used directly, and picResource stays 0.
         */
        public ShareContentWebpage(String title, String content, String url, Bitmap bitmap) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.bitmap = bitmap;
        }

        @Override
        protected String getContent() {
            return this.content;
        }

        @Override
        protected String getTitle() {
            return this.title;
        }

        @Override
        protected String getURL() {
            return this.url;
        }

        @Override
        protected int getPicResource() {
            return this.picResource;
        }

        @Override
        protected Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        protected File getFile() {
            return null;
        }

        @Override
        protected List<File> getFileList() {
            return null;
        }

        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_WEBPAGE;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPicResource(int picResource) {
            this.picResource = picResource;
        }

        /**
         * A bitmap set here overrides any picResource, because getWebpageObj checks the bitmap
         * first.
         */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * 视频类型分享专用
     */
    public class ShareContentVideo extends ShareContent {
        private String title;
        private String content;
        private String url;

        public ShareContentVideo(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        /**
         * Selects the VIDEO branch of shareToSina, which builds the message from getFile.
         */
        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_VIDEO;
        }

        @Override
        protected String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        protected String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        protected String getURL() {
            return this.url;
        }

        @Override
        protected int getPicResource() {
            return 0;
        }

        @Override
        protected Bitmap getBitmap() {
            return null;
        }

        @Override
        protected File getFile() {
            return null;
        }

        @Override
        protected List<File> getFileList() {
            return null;
        }
    }
}
