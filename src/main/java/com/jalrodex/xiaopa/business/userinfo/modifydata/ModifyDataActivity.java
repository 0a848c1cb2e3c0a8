/*
 * Edit-profile screen: on creation it asks the presenter for the current user, then fills the form
 * and keeps gender, avatar and name in fields. Choosing a gender sets a code, and picking a photo
 * uploads it through the presenter, replacing avatar with the returned link. Submitting sends
 * name, avatar, gender and signature; on success a ModifyDataEvent with avatar and name is posted
 * and the screen closes. Every click first needs a connected network and must pass the fast-click
 * check.
 */
package com.jalrodex.xiaopa.business.userinfo.modifydata;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.broadcastReceiver.NetworkBroadcastReceiver;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.FastClickUtil;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.commonutils.UserConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * [编辑资料的界面]
 */
public class ModifyDataActivity extends BaseMvpActivity<IModifyDataView, ModifyDataPresenter> implements IModifyDataView, View.OnClickListener {

    private LinearLayout llModifyAvatar;
    private RoundedImageView rivAvatar;
    private EditText etName;
    private LinearLayout llModifyGender;
    private TextView tvGender;
    private LinearLayout llKidId;
    private TextView tvId;
    private TextView tvCopy;
    private EditText etDesc;
    private TextView tvCommit;
    /**
     * gender and avatar hold the values to submit: seeded by onLoadSuccess, then replaced by the
     * gender dialog or by an image upload.
     */
    private String gender;
    private String avatar;
    private String name;
    private String signature;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editkid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("修改资料");
        llModifyAvatar = findViewById(R.id.ll_new_kid_avatar);
        llModifyAvatar.setOnClickListener(this);
        rivAvatar = findViewById(R.id.riv_avatar);
        etName = findViewById(R.id.et_new_kid_nickname);
        llModifyGender = findViewById(R.id.ll_gener);
        llModifyGender.setOnClickListener(this);
        tvGender = findViewById(R.id.tv_new_kid_gender);
        llKidId = findViewById(R.id.ll_kid_id);
        tvId = findViewById(R.id.tv_kid_id);
        tvCopy = findViewById(R.id.tv_new_kid_copy);
        tvCopy.setOnClickListener(this);
        etDesc = findViewById(R.id.et_desc);
        tvCommit = findViewById(R.id.tv_new_kid_submit);
        tvCommit.setOnClickListener(this);
        // Requested last, so every view the result fills is already looked up when onLoadSuccess
        // runs.
        presenter.requestUserInfo();
    }

    @Override
    public void onClick(View v) {
        // With no connection, a click only shows a toast and never reaches the fast-click check or
        // the handlers.
        if (!NetworkBroadcastReceiver.isNetworkConnected(v.getContext())) {
            XMToast.makeText("网络连接错误", Toast.LENGTH_SHORT).show();
        } else if (!FastClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.ll_new_kid_avatar:
                    changeAvatar();
                    break;
                case R.id.ll_gener:
                    showGenderDialog();
                    break;
                case R.id.tv_new_kid_copy:
                    goCopy();
                    break;
                case R.id.tv_new_kid_submit:
                    goCommit();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Cancel only dismisses the dialog, and confirm
        // finishes without saving.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("您是否放弃修改?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create();
        alertDialog.show();

    }

    /**
     * Only the name is required. An empty name stops the submit with a toast, while an empty
     * signature is passed on and the presenter leaves it out.
     */
    private void goCommit() {
        name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            XMToast.makeText("请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        signature = etDesc.getText().toString();
        // avatar and gender are whatever onLoadSuccess, the gender dialog or the last upload
        // stored; they are not read back from the views.
        presenter.requestModifyData(name, avatar, gender, signature);
    }

    @Override
    public void modifySuc() {
        // Other screens receive the submitted avatar and name through the event bus before this
        // one closes.
        EventBus.getDefault().post(new ModifyDataEvent(avatar, name));
        XMToast.makeText("修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void goCopy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the same user id that onLoadSuccess shows in tvId.
        cm.setText(UserConfig.getUserId());
        XMToast.makeText("复制成功", Toast.LENGTH_SHORT).show();
    }

    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created empty and its window is styled before the custom view is attached
        // and shown.
        final AlertDialog genderDialog = builder.create();
        genderDialog.getWindow().setWindowAnimations(R.style.Animation_DialogPicker);
        genderDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // An outside tap does not close it, so it ends by picking a gender or by back.
        genderDialog.setCanceledOnTouchOutside(false);
        View genderView = LayoutInflater.from(this).inflate(R.layout.dialog_gender, null, false);
        TextView tvMale = genderView.findViewById(R.id.tv_male);
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "1" is shown as 男 and "2" as 女, matching the mapping in onLoadSuccess.
                gender = "1";
                tvGender.setText("男");
                if (genderDialog != null) {
                    genderDialog.dismiss();
                }
            }
        });
        TextView tvFemale = genderView.findViewById(R.id.tv_female);
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "2";
                tvGender.setText("女");
                if (genderDialog != null) {
                    genderDialog.dismiss();
                }
            }
        });
        // Zero spacing lets the inflated gender layout fill the dialog.
        genderDialog.setView(genderView, 0, 0, 0, 0);
        genderDialog.show();
    }

    private void changeAvatar() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Asks the picker for at most one image and for cropping; the result comes back in
        // onActivityResult.
        intent.putExtra("max_num", 1);
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, REQUEST_SEC_PICTURE);

    }

    @NonNull
    @Override
    public ModifyDataPresenter createPresenter() {
        return new ModifyDataPresenter();
    }

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_SEC_PICTURE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEC_PICTURE) {
            List<String> list = data.getStringArrayListExtra("extra_result");
            // Only the first path is used, matching the one-image limit sent to the picker.
            if (list != null && !list.isEmpty()) {
                String imgPath = list.get(0);
                // The avatar field stays unchanged until the upload succeeds and onUploadImageSuc
                // runs.
                presenter.upLoadImg(imgPath);
            }
        }
    }

    @Override
    public void onLoadSuccess(UserInfoBean bean, boolean isManual) {
        if (bean != null) {
            // Seeding the fields lets a submit with no edits resend the current gender and avatar.
            gender = bean.getUser().getGender();
            avatar = bean.getUser().getAvatar();
            PicassoUtil.setCenterCropImage(this, bean.getUser().getAvatar(), rivAvatar);
            name = bean.getUser().getName();
            etName.setText(bean.getUser().getName());
            // Any gender other than "1" is shown as 女.
            tvGender.setText(bean.getUser().getGender().equals("1") ? "男" : "女");
            tvId.setText(UserConfig.getUserId());
            etDesc.setText(bean.getUser().getSignature());
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onUploadImageSuc(String imageLink) {
        // Uploaded links replace avatar, so the next submit sends the new image.
        avatar = imageLink;
        PicassoUtil.setCenterCropImage(this, imageLink, rivAvatar);
    }
}
