/*
 * Message centre. Six entries share one onClick that picks a target activity class and starts it.
 * Each time the screen resumes it asks the presenter for counts. A successful load posts
 * UnReadCountEvent with the unread number on the default EventBus, and errors only show a toast.
 */
package com.jalrodex.xiaopa.business.menu.msg.msghome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.main.UnReadCountEvent;
import com.jalrodex.xiaopa.business.menu.msg.newat.NewATActivity;
import com.jalrodex.xiaopa.business.menu.msg.newcomment.NewCommentActivity;
import com.jalrodex.xiaopa.business.menu.msg.newfans.NewFansActivity;
import com.jalrodex.xiaopa.business.menu.msg.newwater.NewWaterActivity;
import com.jalrodex.xiaopa.business.menu.msg.newzan.NewZanActivity;
import com.jalrodex.xiaopa.business.menu.msg.notification.NotificationActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Message centre: opens the lists of mentions, comments, fans, likes, watering and announcements,
 * and tells the main screen the unread count each time it shows.
 */
public class MsgActivity extends BaseMvpActivity<ITabMsgView, TabMsgPresenter> implements ITabMsgView, View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @NonNull
    @Override
    public TabMsgPresenter createPresenter() {
        return new TabMsgPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        findViewById(R.id.tv_msg_at).setOnClickListener(this);
        findViewById(R.id.tv_msg_comment).setOnClickListener(this);
        findViewById(R.id.tv_msg_fans).setOnClickListener(this);
        findViewById(R.id.tv_msg_zan).setOnClickListener(this);
        findViewById(R.id.tv_msg_water).setOnClickListener(this);
        findViewById(R.id.tv_msg_notification).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested in onResume, so the count is refreshed after returning from any of the lists
        // opened here.
        presenter.requstMsgNum();
    }

    @Override
    public void onClick(View view) {
        // Assigned in every branch, the default included, so it is always set when the activity is
        // started below.
        Class<?> target;
        switch (view.getId()) {
            case R.id.tv_msg_at:
                target = NewATActivity.class;
                break;
            case R.id.tv_msg_comment:
                target = NewCommentActivity.class;
                break;
            case R.id.tv_msg_fans:
                target = NewFansActivity.class;
                break;
            case R.id.tv_msg_zan:
                target = NewZanActivity.class;
                break;
            case R.id.tv_msg_water:
                target = NewWaterActivity.class;
                break;
            // Among the registered entries, only tv_msg_notification reaches this branch. Any
            // other view given this listener would also open the announcements.
            default:
                target = NotificationActivity.class;
                break;
        }
        startActivity(new Intent(this, target));
    }

    @Override
    public void onLoadSuccess(TabMsgBean data, boolean isRefresh) {
        // Only the unread number is forwarded, wrapped in the main package's event for whichever
        // screens subscribe.
        EventBus.getDefault().post(new UnReadCountEvent(data.getUnread()));
    }

    @Override
    public void onError(int code, String msg) {
        // A failed count load posts nothing, so subscribers keep the last unread number they
        // received.
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
