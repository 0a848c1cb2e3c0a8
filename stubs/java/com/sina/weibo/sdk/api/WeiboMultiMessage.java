package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's share message (not served here): the parts the app fills. */
public class WeiboMultiMessage {

    public TextObject textObject;
    public BaseMediaObject mediaObject;
    public VideoSourceObject videoSourceObject;
    public MultiImageObject multiImageObject;
}
