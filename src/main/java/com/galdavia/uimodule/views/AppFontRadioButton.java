package com.galdavia.uimodule.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button in the app font; no font file ships with the app, so it keeps the theme font.
 */
public class AppFontRadioButton extends AppCompatRadioButton {
    public AppFontRadioButton(Context context) {
        super(context);
    }

    public AppFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
