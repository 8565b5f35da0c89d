package com.galdavia.uimodule.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the app font; no font file ships with the app, so it keeps the theme font.
 */
public class AppFontButton extends AppCompatButton {
    public AppFontButton(Context context) {
        super(context);
    }

    public AppFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
