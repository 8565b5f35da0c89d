package com.galdavia.uimodule.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that, in trim mode 0 (lines), shows only the first trim lines until it is tapped;
 * a tap expands or collapses it. Without a trim mode it shows the whole text.
 */
public class ReadMoreTextView extends AppCompatTextView {
    private boolean trimByLines;
    private int trimLines = 2;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTrimMode(int trimMode) {
        trimByLines = trimMode == 0;
        if (trimByLines) {
            setEllipsize(TextUtils.TruncateAt.END);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    updateLines();
                }
            });
        }
        updateLines();
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
        updateLines();
    }

    private void updateLines() {
        setMaxLines(trimByLines && !expanded ? trimLines : Integer.MAX_VALUE);
    }
}
