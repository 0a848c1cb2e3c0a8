/*
 * Builds a list dialog of feed-item actions and maps each tapped row to one listener call. show
 * creates a fresh fragment, sets its fields directly and keeps it in the static dialog field,
 * which dismissDialog uses to close it from anywhere. onCreateDialog reads those fields to build
 * the rows. The rows sit in a fixed order, so the row index alone picks the action.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions on a feed item: its visibility (everyone or only me, "1"), show less, report,
 * delete, block the publisher and, when asked for, edit.
 */
public class DialogSettingFragment extends DialogFragment {

    public interface OnDialogClickedListener {
        void onClickVisibility(String value);

        void onClickReduce();

        void onClickComplain();

        void onClickDelete();

        void onClickEdit();

        void onClickDefriend();
    }

    /**
     * Holds only the last fragment shown; each call to show replaces it.
     */
    private static DialogSettingFragment dialog;
    private boolean showEdit;
    private String visibility;
    private OnDialogClickedListener listener;

    public static void show(FragmentManager fm, boolean showEdit, String visibility, OnDialogClickedListener listener) {
        dialog = new DialogSettingFragment();
        dialog.showEdit = showEdit;
        dialog.visibility = visibility;
        dialog.listener = listener;
        dialog.show(fm, "DialogSettingFragment");
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Visibility "1" counts as private; any other value, null included, counts as visible to
        // everyone.
        final boolean isPrivate = TextUtils.equals(visibility, "1");
        List<String> items = new ArrayList<>();
        // The first row's label offers the opposite of the current setting.
        items.add(isPrivate ? "设为所有人可见" : "设为仅自己可见");
        items.add("减少此类内容");
        items.add("举报");
        items.add("删除");
        items.add("拉黑");
        if (showEdit) {
            items.add("编辑");
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        switch (which) {
                            case 0:
                                // Passes the value to switch to: when the setting is private ("1")
                                // it sends "0", and for any other value it sends "1".
                                listener.onClickVisibility(isPrivate ? "0" : "1");
                                break;
                            case 1:
                                listener.onClickReduce();
                                break;
                            case 2:
                                listener.onClickComplain();
                                break;
                            case 3:
                                listener.onClickDelete();
                                break;
                            case 4:
                                listener.onClickDefriend();
                                break;
                            // Index 5 exists only when showEdit added the edit row, so only that
                            // row reaches default.
                            default:
                                listener.onClickEdit();
                                break;
                        }
                    }
                })
                .create();
    }
}
