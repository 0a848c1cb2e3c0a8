/*
 * Gives a fragment page a presenter and a progress dialog. On the first onCreateView the presenter
 * is created and attached, the layout is inflated and initView runs. Later calls hand back the
 * same root, so views and their state survive a view rebuild. The presenter stays attached until
 * onDestroy, not onDestroyView.
 */
package com.jalrodex.common.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * A page with a presenter. The root view is built and {@link #initView(View)} runs once; a
 * retained fragment gets the same root back when its view is created again.
 */
public abstract class BaseMvpFragment<V extends BaseMvpView, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;
    private View root;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root may still hang in its old container, and a view with a parent cannot be
        // added again, so it is detached first.
        if (root == null) {
            presenter = createPresenter();
            presenter.attachView((V) this);
            root = inflater.inflate(getLayoutId(), container, false);
            initView(root);
        } else if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        return root;
    }

    public void showProgress() {
        // Without an activity there is no context for a dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
        // Null only when onCreateView never ran, so detach is skipped then.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
