package com.tencent.tauth;

/** Stand-in for the QQ SDK's result listener (not served here), as the app implements it. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
