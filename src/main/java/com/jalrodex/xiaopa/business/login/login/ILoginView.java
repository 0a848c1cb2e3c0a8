/*
 * The phone-login view: BaseMvpView delivers the LoginBean, and onCodeSuc reports a code request
 * that succeeded.
 */
package com.jalrodex.xiaopa.business.login.login;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ILoginView extends BaseMvpView<LoginBean> {

    /**
     * LoginPresenter.requestCode calls this after a successful code request and passes none of the
     * response.
     */
    void onCodeSuc();
}
