/*
 * All views are looked up once in the constructor, so every setter changes the already visible
 * window directly. Neither button does anything until its listener is set, and nothing here
 * dismisses the dialog on a tap; that is left to the listener.
 */
package com.jalrodex.xiaopa.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.xiaopa.R;

/**
 * A dialog with a title, a note field, a password field and two buttons. It shows itself when
 * made: its callers set it up and never call show().
 */
public class DialogWithEdit extends Dialog {

    private TextView tvTitle;
    private EditText etNote;
    private EditText etPassword;
    private TextView tvNegative;
    private TextView tvPositive;

    public DialogWithEdit(Context context) {
        super(context);
        // Must run before setContentView, because Dialog rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_with_edit);
        tvTitle = findViewById(R.id.tv_dialog_title);
        etNote = findViewById(R.id.et_note);
        etPassword = findViewById(R.id.et_password);
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive = findViewById(R.id.tv_positive);
        show();
    }

    public void hidePasswordEdit() {
        // GONE also removes the field's space from the layout.
        etPassword.setVisibility(View.GONE);
    }

    /**
     * This is an overload taking String, not Dialog's setTitle(CharSequence): it fills the
     * layout's own title view, since the window has no title bar.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEtNoteHintText(String hint) {
        etNote.setHint(hint);
    }

    public void setEtNote(String note) {
        etNote.setText(note);
    }

    public EditText getNoteEditText() {
        return etNote;
    }

    public String getNote() {
        return etNote.getText().toString();
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        tvNegative.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setOnClickListener(listener);
    }
}
