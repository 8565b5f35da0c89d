package com.galdavia.uimodule.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text in the app font; no font file ships with the app, so it keeps the theme font.
 */
public class AppFontEditText extends AppCompatEditText {
    public AppFontEditText(Context context) {
        super(context);
    }

    public AppFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
