package com.galdavia.uimodule.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field in the app font; no font file ships with the app, so it keeps the theme font.
 */
public class AppFontAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public AppFontAutoCompleteTextView(Context context) {
        super(context);
    }

    public AppFontAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFontAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
