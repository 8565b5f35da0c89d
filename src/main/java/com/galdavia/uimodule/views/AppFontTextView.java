package com.galdavia.uimodule.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the app font; no font file ships with the app, so it keeps the theme font.
 */
public class AppFontTextView extends AppCompatTextView {
    public AppFontTextView(Context context) {
        super(context);
    }

    public AppFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
