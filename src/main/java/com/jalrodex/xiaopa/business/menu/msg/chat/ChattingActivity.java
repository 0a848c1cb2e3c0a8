/*
 * Chat with the user given by the route's userId. It loads and pages the history through the
 * shared list base, with its own layout that adds a message field and a send button. Sending goes
 * through the presenter. On success the field clears and the history reloads from the first page,
 * and each first-page load posts ChatSucEvent.
 */
package com.jalrodex.xiaopa.business.menu.msg.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.msg.MsgListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The conversation with the user of the route parameter userId: paged history and sending.
 * Reading it clears the private message dot of the main screen.
 */
public class ChattingActivity extends MsgListActivity<ChatBean, IChattingView, ChattingPresenter> implements IChattingView {

    private EditText etMsg;

    /**
     * Replaces the base layout, which still has to contain rv_list because the base onCreate looks
     * it up and configures it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chatting;
    }

    @NonNull
    @Override
    public ChattingPresenter createPresenter() {
        return new ChattingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("聊天");
        etMsg = (EditText) findViewById(R.id.et_msg);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = etMsg.getText().toString().trim();
                // Empty or whitespace-only messages are dropped silently, with no toast.
                if (!TextUtils.isEmpty(message)) {
                    presenter.requestSendMsg(message, getQueryParameter("userId"));
                }
            }
        });
    }

    @Override
    protected void request(boolean more) {
        if (more) {
            presenter.requestChattingMsgMore(getQueryParameter("userId"));
        } else {
            presenter.requestChattingMsg(getQueryParameter("userId"));
        }
    }

    @Override
    public void onLoadSuccess(ChatBean data, boolean isRefresh) {
        super.onLoadSuccess(data, isRefresh);
        // Only first-page loads post ChatSucEvent, so loading further pages does not post it
        // again.
        if (isRefresh) {
            EventBus.getDefault().post(new ChatSucEvent());
        }
    }

    @Override
    public void sendMsgSuc() {
        etMsg.setText("");
        // Reloads from the first page so the sent message shows up, and that load posts
        // ChatSucEvent again when it succeeds.
        request(false);
    }

    @Override
    public void sendMsgFail() {
        // The typed text stays in the field after a failure, so the user can send it again.
        XMToast.makeText("发送失败", Toast.LENGTH_SHORT).show();
    }
}
