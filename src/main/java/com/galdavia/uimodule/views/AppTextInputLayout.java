/*
 * Wraps Material's TextInputLayout with no behaviour of its own: each of the three constructors
 * hands its arguments straight to the matching superclass constructor, so XML attributes, theme
 * and default style apply exactly as they do for TextInputLayout.
 */
package com.galdavia.uimodule.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text input layout (hint and error around an AppFontEditText).
 */
public class AppTextInputLayout extends TextInputLayout {
    public AppTextInputLayout(Context context) {
        super(context);
    }

    public AppTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
