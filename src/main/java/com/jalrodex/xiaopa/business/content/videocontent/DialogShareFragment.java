/*
 * Shows a list of three share targets. A tap checks that WeChat is installed (for the first two
 * rows only) and that an image URL is given, then loads the image through Picasso at 120 by 120
 * and shares once the bitmap arrives. Row 2 hands web-page content with the bitmap to the given
 * share manager, and rows 0 and 1 build a WeChat web-page message in shareToWX. show sets the
 * fields directly on a new fragment and the tap handler reads them later, so they must be set
 * before the dialog is shown.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.util.commonutils.SinaShareManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a feed item as a web page with its image as thumbnail: to a WeChat chat, to the WeChat
 * moments or to Weibo. The Weibo result comes back to the screen that made the share manager.
 */
public class DialogShareFragment extends DialogFragment {

    /**
     * The row order fixes the indexes that the tap handler tests: 0 is a chat, 1 the moments and 2
     * Weibo.
     */
    private static final String[] TARGETS = {"微信好友", "朋友圈", "微博"};
    private String title;
    private String desc;
    private String url;
    private String imgUrl;
    private SinaShareManager sinaShareManager;
    // Held here, as Picasso keeps only a weak reference to it.
    private static Target imageTarget;

    public static void show(FragmentManager fm, String title, String desc, String url, String imgUrl, SinaShareManager sinaShareManager) {
        DialogShareFragment dialog = new DialogShareFragment();
        dialog.title = title;
        dialog.desc = desc;
        dialog.url = url;
        dialog.imgUrl = imgUrl;
        dialog.sinaShareManager = sinaShareManager;
        dialog.show(fm, "DialogShareFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity().getApplicationContext();
        return new AlertDialog.Builder(getActivity())
                .setItems(TARGETS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, final int which) {
                        // A new API object is made on each tap from the application context taken
                        // when the dialog was built.
                        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppIdConstant.WX_APP_ID, true);
                        // Only the WeChat rows need the app; the Weibo row (2) skips this check.
                        if (which < 2 && !wxapi.isWXAppInstalled()) {
                            toast("您还未安装微信客户端");
                            return;
                        }
                        // Without an image there is no thumbnail, so the share is dropped with a
                        // failure toast.
                        if (TextUtils.isEmpty(imgUrl)) {
                            toast("发送失败");
                            return;
                        }
                        // which is final so that the target can still read it when Picasso calls
                        // back later; each tap replaces the previous target.
                        imageTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                if (which == 2) {
                                    sinaShareManager.shareToSina(sinaShareManager.new ShareContentWebpage(title, desc, url, bitmap));
                                } else {
                                    shareToWX(wxapi, which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, bitmap);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                toast("发送失败");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        Picasso.with(context).load(imgUrl).resize(120, 120).into(imageTarget);
                    }
                })
                .create();
    }

    private void shareToWX(IWXAPI wxapi, int scene, Bitmap bitmap) {
        // Registers the app id before sending; scene picks a chat (WXSceneSession) or the moments
        // (WXSceneTimeline).
        wxapi.registerApp(AppIdConstant.WX_APP_ID);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag, so requests
        // sent in different milliseconds get different tags.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    private static void toast(String text) {
        XMToast.makeText(text, Toast.LENGTH_SHORT).show();
    }
}
