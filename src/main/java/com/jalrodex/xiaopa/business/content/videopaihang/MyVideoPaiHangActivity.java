package com.jalrodex.xiaopa.business.content.videopaihang;

import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class MyVideoPaiHangActivity extends MsgListActivity<PaiHangInfoBean, IMyVideoPaiHangView, MyVideoPaiHangPresenter> implements IMyVideoPaiHangView {

    @NonNull
    @Override
    public MyVideoPaiHangPresenter createPresenter() {
        return new MyVideoPaiHangPresenter();
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestVideoPaiHangMore();
        } else {
            presenter.requestVideoPaiHang();
        }
    }
}
