/*
 * Reads notifyId from the route and asks NotificationDetailPresenter for that announcement, then
 * shows its title and content; a failure only raises a toast.
 */
package com.jalrodex.xiaopa.business.menu.msg.notificationdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

/** One announcement, given by the route parameter notifyId. */
public class NotificationDetailActivity extends BaseMvpActivity<INotificationDetailView, NotificationDetailPresenter> implements INotificationDetailView {

    private TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @NonNull
    @Override
    public NotificationDetailPresenter createPresenter() {
        return new NotificationDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fixed title stays until the answer arrives, and then onLoadSuccess replaces it with
        // the announcement's own title.
        setTitle("公告");
        tvContent = (TextView) findViewById(R.id.tv_content);
        // tvContent has to be found before this request is sent, because onLoadSuccess writes into
        // it.
        presenter.requestNotificationDetail(getQueryParameter("notifyId"));
    }

    @Override
    public void onLoadSuccess(NotificationDetailBean data, boolean isRefresh) {
        setTitle(data.getTitle());
        tvContent.setText(data.getContent());
    }

    @Override
    public void onError(int code, String msg) {
        // The screen stays as it was, and only the message from the server is shown.
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }
}
