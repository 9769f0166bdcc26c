/*
 * Shows the input's close drawable at the end side while the field holds text, and removes all
 * compound drawables once it is empty, updating on every text change.
 */
package app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamevel.kutogroup.view.KTViewInput;

/**
 * The type Clear button watcher.
 */
public final class ClearButtonWatcher implements TextWatcher {

    /**
     * The Edit text.
     */
    public final KTViewInput editText;

    public ClearButtonWatcher(KTViewInput editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text rather than the s argument; any start, top or bottom
        // drawable is cleared as well.
        if (editText.getText().length() > 0) {
            editText.setCompoundDrawablesRelative(null, null, editText.getCloseDrawable(), null);
        } else {
            editText.setCompoundDrawablesRelative(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
