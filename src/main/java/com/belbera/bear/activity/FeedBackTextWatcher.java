/*
 * Updates the feedback length counter on each text change to the current length over 500, for
 * example 42/500; the other two TextWatcher callbacks do nothing.
 */
package com.belbera.bear.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher
        implements TextWatcher
{
    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.lengthText.setText(new StringBuilder(String.valueOf(s.length())).append("/500").toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
