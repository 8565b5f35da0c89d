package com.galdavia.uimodule.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A tap on the right compound drawable of the view goes to onDrawableClick, any other touch to
 * onViewClicked; the listener's answer is returned.
 */
public class DrawableTouchListener implements View.OnTouchListener {
    private final TextView view;
    private final OnDrawableClickListener listener;

    public DrawableTouchListener(TextView view, OnDrawableClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable right = view.getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= view.getWidth() - view.getPaddingRight() - right.getBounds().width()) {
            return listener.onDrawableClick(event);
        }
        return listener.onViewClicked(event);
    }

    public interface OnDrawableClickListener {
        boolean onDrawableClick(MotionEvent event);

        boolean onViewClicked(MotionEvent event);
    }
}
