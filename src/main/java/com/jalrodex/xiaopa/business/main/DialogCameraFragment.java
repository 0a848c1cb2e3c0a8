/*
 * A dialog with photo, video and cancel buttons. show() creates it, attaches the listener and
 * displays it under the tag "camera". Any tap dismisses it and then calls the listener for photo
 * or video, while cancel only dismisses.
 */
package com.jalrodex.xiaopa.business.main;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.xiaopa.R;

/** Asks whether to post photos or record a video. */
public class DialogCameraFragment extends DialogFragment implements View.OnClickListener {

    public interface OnDialogClickedListener {
        void onClickPhoto();

        void onClickVideo();
    }

    private OnDialogClickedListener listener;

    /**
     * The listener is set only here and not saved in arguments, and onClick calls it directly, so
     * the dialog needs to be opened through this method.
     */
    public static void show(FragmentManager fm, OnDialogClickedListener listener) {
        DialogCameraFragment dialog = new DialogCameraFragment();
        dialog.listener = listener;
        dialog.show(fm, "camera");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_camera, container, false);
        view.findViewById(R.id.tv_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_video).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so every button closes the dialog, including cancel, which
        // matches neither branch.
        dismiss();
        if (v.getId() == R.id.tv_photo) {
            listener.onClickPhoto();
        } else if (v.getId() == R.id.tv_video) {
            listener.onClickVideo();
        }
    }
}
