/*
 * Shows the video ranking on the shared MsgListActivity list screen with its own title and
 * presenter. The base class calls request with a flag, and this class maps it to either the
 * presenter's first-page call or its next-page call.
 */
package com.jalrodex.xiaopa.business.content.videopaihang;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

public class MyVideoPaiHangActivity extends MsgListActivity<PaiHangInfoBean, IMyVideoPaiHangView, MyVideoPaiHangPresenter> implements IMyVideoPaiHangView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("视频排行");
    }

    @NonNull
    @Override
    public MyVideoPaiHangPresenter createPresenter() {
        return new MyVideoPaiHangPresenter();
    }

    /**
     * True asks for the next page; false asks for the first page again.
     */
    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestVideoPaiHangMore();
        } else {
            presenter.requestVideoPaiHang();
        }
    }
}
