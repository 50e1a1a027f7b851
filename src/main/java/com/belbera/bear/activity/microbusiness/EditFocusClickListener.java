/*
 * Gives an edit text on the detail screen focus and a visible cursor when it is clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.EditText;

class EditFocusClickListener implements View.OnClickListener {
    final ComDetailActivity activity;
    private final EditText editText;

    EditFocusClickListener(ComDetailActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        int index = editText.getSelectionStart();
        // A cursor at position 0 is moved to 1, so the caret starts after the first character.
        if (index == 0) {
            editText.setSelection(1);
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
    }
}
