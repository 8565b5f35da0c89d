/*
 * Built with the field it watches and that field's error label; it takes effect only once it is
 * added to that same field's text listeners.
 */
package com.galdavia.uimodule.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

/**
 * On the first edit after an error, hides the error label and gives the field its normal style.
 */
public class AutoCompleteTextviewWatcher implements TextWatcher {
    private final Context context;
    private final AutoCompleteTextView field;
    private final TextView errorLabel;

    public AutoCompleteTextviewWatcher(Context context, AutoCompleteTextView field, TextView errorLabel) {
        this.context = context;
        this.field = field;
        this.errorLabel = errorLabel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The visibility check makes the reset happen once: after the label is GONE, later
        // keystrokes skip it until other code shows the label again.
        if (errorLabel.getVisibility() == View.VISIBLE) {
            errorLabel.setVisibility(View.GONE);
            UIUtils.setAutoCompleteEditTextNormal(context, field);
        }
    }

    /**
     * Empty: all the work happens before the change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
