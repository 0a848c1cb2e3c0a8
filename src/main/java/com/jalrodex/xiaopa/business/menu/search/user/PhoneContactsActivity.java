/*
 * Reads the phone's contacts, uploads them to find matching users and lists them with a follow or
 * unfollow action per row. Reading needs READ_CONTACTS, so onCreate starts ReadContactsTask when
 * it is granted and otherwise asks for it. A granted answer also starts the task. The task builds
 * JSON off the main thread and hands it to the presenter, whose result arrives in onLoadSuccess. A
 * successful follow change calls getAttentionStatusSuc, which reads and uploads the contacts again
 * so the list is rebuilt.
 */
package com.jalrodex.xiaopa.business.menu.search.user;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.GsonUtils;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.menu.search.tag.PhoneBean;
import com.jalrodex.xiaopa.util.commonutils.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PhoneContactsActivity extends BaseMvpActivity<IPhoneContactsView, PhoneContactsPresenter> implements IPhoneContactsView {

    private PtrRecyclerView prvPhoneContacts;
    private PhoneContactsAdapter adapter;
    /**
     * Endpoint chosen by the last attention click; it keeps its value between clicks.
     */
    private String url;

    /**
     * Recreated on each upLoadData call, so it holds only the latest read.
     */
    private List<PhoneBean> contactsList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phonecontacts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("手机通讯录");
        initView();
        //上传数据
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            new ReadContactsTask().execute("");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is accepted and only the first result is checked; a denial leaves the
        // list empty with no further prompt.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new ReadContactsTask().execute("");
        }
    }

    /**
     * doInBackground reads and encodes the contacts on a worker thread, and onPostExecute starts
     * the upload on the main thread. The string passed to execute is not used.
     */
    private class ReadContactsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... strings) {
            return upLoadData();
        }

        @Override
        protected void onPostExecute(String json) {
            presenter.uploadContacts(json);
        }
    }

    private String upLoadData() {
        contactsList = new ArrayList<>();
        // Keyed by phone number, so a number shared by two contacts appears once, with whichever
        // name the map kept.
        HashMap<String, String> phoneMap = PhoneUtils.getContactsInfo(this);
        Set<String> phoneSet = phoneMap.keySet();
        for (String phone : phoneSet) {
            PhoneBean bean = new PhoneBean();
            bean.phone = phone;
            bean.name = phoneMap.get(phone);
            contactsList.add(bean);
        }
        // List order follows HashMap iteration, not contact order; with no contacts this encodes
        // an empty JSON array.
        String json = GsonUtils.getInstance().getGson().toJson(contactsList);
        return json;
    }

    private void initView() {
        prvPhoneContacts = (PtrRecyclerView) findViewById(R.id.prv_phone_contacts);
        prvPhoneContacts.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        prvPhoneContacts.setLayoutManager(llMgr);
        adapter = new PhoneContactsAdapter(this);
        adapter.setOnAttentionItemClickListener(new PhoneContactsAdapter.OnAttenItemClickListener() {
            @Override
            public void onAttention(int fellowStatus, String userId) {
                // Status 2 picks unfollow and 1 picks follow. For any other status, url keeps the
                // previous click's endpoint (null before the first click) and the request is still
                // sent.
                if (fellowStatus == 2) {

                    url = "http://api.example/user_friends/unfollow";
                } else if (fellowStatus == 1) {

                    url = "http://api.example/user_friends/follow";
                }
                presenter.requestAttention(url, userId);
            }
        });
        prvPhoneContacts.setAdapter(adapter);
    }

    @Override
    public void getAttentionStatusSuc() {
        new ReadContactsTask().execute("");
    }

    @Override
    public void onLoadSuccess(PhoneContactsBean bean, boolean isRefresh) {
        hideProgress();
        // A null bean leaves the current rows in place.
        if (bean != null) {
            adapter.setData(bean);
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @NonNull
    @Override
    public PhoneContactsPresenter createPresenter() {
        return new PhoneContactsPresenter();
    }
}
