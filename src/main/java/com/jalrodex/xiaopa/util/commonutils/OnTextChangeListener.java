/*
 * Supplies empty beforeTextChanged and onTextChanged bodies; afterTextChanged stays abstract, so
 * every concrete subclass must implement it.
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.text.TextWatcher;

/** A TextWatcher whose subclasses implement afterTextChanged alone. */
public abstract class OnTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
