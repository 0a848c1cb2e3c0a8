package com.jalrodex.common.presenter;

import android.text.TextUtils;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the presenters. The activity or fragment attaches its view before its own code runs
 * and detaches it when destroyed; answers that arrive after that are dropped.
 */
public abstract class BasePresenter<V extends BaseMvpView> {

    protected NetworkRequest networkRequest = new NetworkRequest();
    /** Cursor of the next page, as the server last answered it; empty for the first page. */
    protected String wp;
    /** Whether the server answered the last page. */
    protected boolean isEnd;
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        networkRequest.cancel();
        view = null;
    }

    protected V getView() {
        return view;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /** The arguments of the next page: the given ones (or a new map) plus the cursor "wp". */
    protected Map<String, String> argsAddWp(Map<String, String> args) {
        Map<String, String> result = args == null ? new HashMap<String, String>() : args;
        result.put("wp", wp);
        return result;
    }

    protected void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    protected void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    /** Shows the progress indicator only for the first page, before any cursor came back. */
    protected void showFirstProgress() {
        if (TextUtils.isEmpty(wp)) {
            showProgress();
        }
    }
}
