/*
 * Base of the pick screens. onCreate wires up the list and calls request, and the subclass's
 * presenter answers through onLoadSuccess, which keeps the data and lists the names that getNames
 * gives. A tap passes that data and the row to onPick, then closes the screen. Subclasses supply
 * the loading, the names and what a pick does, and a load error shows its message as a toast.
 */
package com.jalrodex.xiaopa.business.channel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;

import java.util.List;

/**
 * A picker of the discover feed's filters: loads the choices on open, shows their names, tells
 * the tapped one and closes.
 */
public abstract class ChannelPickActivity<T, V extends BaseMvpView<T>, P extends BasePresenter<V>>
        extends BaseMvpActivity<V, P> implements BaseMvpView<T>, AdapterView.OnItemClickListener {

    private ListView lvChannel;
    private T data;

    protected abstract void request();

    protected abstract List<String> getNames(T data);

    /** Tells the choice at position. */
    protected abstract void onPick(T data, int position);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lvChannel = (ListView) findViewById(R.id.lv_channel);
        lvChannel.setOnItemClickListener(this);
        request();
    }

    @Override
    public void onLoadSuccess(T data, boolean isRefresh) {
        // Kept so that onItemClick can map a row back to its item; getNames must list the items in
        // the same order that onPick reads them.
        this.data = data;
        lvChannel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getNames(data)));
    }

    @Override
    public void onError(int code, String msg) {
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onPick(data, position);
        finish();
    }
}
