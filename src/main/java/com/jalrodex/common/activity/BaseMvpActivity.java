/*
 * Ties a presenter's lifetime to the screen, making it in onCreate and releasing it in onDestroy
 * around the base class's own steps.
 */
package com.jalrodex.common.activity;

import android.os.Bundle;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;

/** A screen with a presenter, created and attached before the subclass's own onCreate code. */
public abstract class BaseMvpActivity<V extends BaseMvpView, P extends BasePresenter<V>> extends BaseActivity {

    protected P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView((V) this);
        // Coming after attachView, the base layout and any subclass onCreate code can already call
        // the presenter.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaching cancels the presenter's requests and drops its view, so late answers do not
        // reach a destroyed screen.
        presenter.detachView();
        super.onDestroy();
    }
}
