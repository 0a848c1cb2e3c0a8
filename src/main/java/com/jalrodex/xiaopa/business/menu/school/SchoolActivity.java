/*
 * Shows the user's school and lets the user change it, submit a missing school name, or open two
 * school searches. A change runs two screens in order: ChooseIdentifyActivity returns a
 * studentType, which is kept and passed to ChooseSchoolActivity, and that screen's schoolId, the
 * typed school year and the kept studentType then go to requestChangeShcool. A successful change
 * reloads the school info, which also refreshes myStudentType for the same-type search link.
 */
package com.jalrodex.xiaopa.business.menu.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.business.login.chooseidentify.ChooseIdentifyActivity;
import com.jalrodex.xiaopa.business.login.chooseschool.ChooseSchoolActivity;

/**
 * 我的学校：查看、更换（先选身份再选学校）、提交缺失的学校、搜索学校
 */
public class SchoolActivity extends BaseMvpActivity<ISchoolView, SchoolPresenter> implements ISchoolView, View.OnClickListener {

    /**
     * These request codes keep the two steps of a change apart in onActivityResult, so the two
     * values must differ.
     */
    private static final int REQUEST_IDENTIFY = 1;
    private static final int REQUEST_SCHOOL = 2;
    private TextView tvSchoolName;
    private EditText etSchoolYear;
    private EditText etRecordName;
    /** The id of my identity (the answer names it by id only), for the same-type school link. */
    private String myStudentType;
    /** The identity chosen while changing school. */
    private String studentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的学校");
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        etSchoolYear = (EditText) findViewById(R.id.et_school_year);
        etRecordName = (EditText) findViewById(R.id.et_record_name);
        findViewById(R.id.tv_change_school).setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.tv_search_school).setOnClickListener(this);
        findViewById(R.id.tv_same_school).setOnClickListener(this);
        presenter.requestSchoolInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_school:
                startActivityForResult(new Intent(this, ChooseIdentifyActivity.class), REQUEST_IDENTIFY);
                break;
            case R.id.tv_record:
                // The name is trimmed, so a name made only of spaces counts as empty and is never
                // sent.
                String name = etRecordName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    XMToast.makeText("请输入学校名称", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.requestRecordSchool(name);
                }
                break;
            case R.id.tv_search_school:
                UriDispatcher.getInstance().dispatch(this, "jalrodex://SearchSchoolFActivity");
                break;
            case R.id.tv_same_school:
                // Without a known type the link goes out with no studentType query; Uri.encode
                // stops a type that holds spaces or '&' from breaking the query.
                String link = "jalrodex://SearchSchoolActivity";
                if (!TextUtils.isEmpty(myStudentType)) {
                    link += "?studentType=" + Uri.encode(myStudentType);
                }
                UriDispatcher.getInstance().dispatch(this, link);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of either chooser, ends the change
        // with no request.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IDENTIFY) {
            // The type is kept in a field because the school step answers in a later call that
            // needs it.
            studentType = data.getStringExtra("studentType");
            Intent intent = new Intent(this, ChooseSchoolActivity.class);
            intent.putExtra("studentType", studentType);
            startActivityForResult(intent, REQUEST_SCHOOL);
        } else if (requestCode == REQUEST_SCHOOL) {
            // The school year is read only at the end of the flow, so whatever the user typed
            // meanwhile is sent; an empty box sends an empty string.
            presenter.requestChangeShcool(data.getStringExtra("schoolId"),
                    etSchoolYear.getText().toString().trim(), studentType);
        }
    }

    @Override
    public void onLoadSuccess(SchoolInfoBean bean, boolean isRefresh) {
        // The type is stored for the same-school link, and a null or empty type leaves that link
        // without a query.
        myStudentType = bean.getStudentType();
        tvSchoolName.setText(bean.getName());
    }

    @Override
    public void recordSuc() {
        etRecordName.setText("");
        XMToast.makeText("提交成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChangeSuc() {
        XMToast.makeText("更换成功", Toast.LENGTH_SHORT).show();
        // The reload replaces both the shown school name and myStudentType with those of the new
        // school.
        presenter.requestSchoolInfo();
    }

    @Override
    public void onError(int code, String msg) {
        XMToast.makeText(msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public SchoolPresenter createPresenter() {
        return new SchoolPresenter();
    }
}
