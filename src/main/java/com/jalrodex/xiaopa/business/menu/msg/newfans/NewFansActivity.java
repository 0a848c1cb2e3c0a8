/*
 * New-fans list on the shared message-list base that also lets each row follow its fan back.
 * Setting a follow listener on the adapter makes rows show the button, and a tap sends that row's
 * userId to the presenter.
 */
package com.jalrodex.xiaopa.business.menu.msg.newfans;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.business.menu.msg.MsgAdapter;
import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;
import com.jalrodex.xiaopa.business.menu.msg.MsgListBean;

/** New fans; the button of a row follows that fan back. */
public class NewFansActivity extends MsgListActivity<NewFansBean, INewFansView, NewFansPresenter> implements INewFansView {

    @NonNull
    @Override
    public NewFansPresenter createPresenter() {
        return new NewFansPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新粉丝");
        // msgAdapter exists only after super.onCreate, so this has to follow that call. Setting
        // the listener is what makes the rows show their follow button.
        msgAdapter.setOnFollowListener(new MsgAdapter.OnFollowListener() {
            @Override
            public void onFollow(MsgListBean.ListBean bean) {
                // Only the userId of the tapped row is sent, and the row itself is left unchanged.
                presenter.requestAttention(bean.getUserId());
            }
        });
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestFansMore();
        } else {
            presenter.requestFans();
        }
    }

    @Override
    public void payAttentionSuc() {
        // The list is not updated after following, so the button stays visible on that row.
        XMToast.makeText("关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void payAttentionFail() {
        XMToast.makeText("关注失败", Toast.LENGTH_SHORT).show();
    }
}
