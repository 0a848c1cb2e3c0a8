/*
 * Shows dialog_next_step with a release button and a save button, both routed to onClick. The
 * static show creates the fragment, stores the listener in a field and shows it under a fixed tag.
 */
package com.jalrodex.xiaopa.business.release.release;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.xiaopa.R;

/** 下一步: offers release or save as draft; either closes the dialog first. */
public class DialogNextStepFragment extends DialogFragment implements View.OnClickListener {

    private OnDialogClickedListener listener;

    public interface OnDialogClickedListener {
        void onClickRelease();

        void onClickSave();
    }

    public static void show(FragmentManager manager, OnDialogClickedListener listener) {
        DialogNextStepFragment fragment = new DialogNextStepFragment();
        fragment.listener = listener;
        fragment.show(manager, "DialogNextStepFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_next_step, container, false);
        view.findViewById(R.id.tv_next_release).setOnClickListener(this);
        view.findViewById(R.id.tv_next_save).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback closes the dialog even when no listener is set.
        dismiss();
        // The listener lives only in a field, not in the arguments, so a fragment the system
        // recreates has no listener.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_next_release) {
            listener.onClickRelease();
        } else {
            listener.onClickSave();
        }
    }
}
