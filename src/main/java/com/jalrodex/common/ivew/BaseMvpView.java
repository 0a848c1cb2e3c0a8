package com.jalrodex.common.ivew;

/**
 * The view side of a presenter: results and errors of its requests, and the progress indicator.
 */
public interface BaseMvpView<T> {

    void onLoadSuccess(T data, boolean isRefresh);

    void onError(int code, String msg);

    void showProgress();

    void hideProgress();
}
