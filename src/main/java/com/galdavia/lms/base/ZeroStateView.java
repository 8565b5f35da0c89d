/*
 * Wraps the zero-state views found under a root. The constructor looks up the container, the
 * message text and the image, and sets the image once. A show call sets the text before making the
 * container visible, and hide only sets the container GONE.
 */
package com.galdavia.lms.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;

/**
 * The empty-screen message of a layout that includes layout_zero_state.
 */
public class ZeroStateView {

    private final View container;
    private final TextView tvMessage;
    private final String message;

    public ZeroStateView(BaseActivity activity, View root, String message, int drawableRes) {
        // Kept so the no-argument show restores the default text after a custom one was shown.
        this.message = message;
        container = root.findViewById(R.id.rlZeroStateContainer);
        tvMessage = root.findViewById(R.id.tvZeroState);
        ImageView image = root.findViewById(R.id.imgZeroState);
        image.setImageResource(drawableRes);
    }

    public void showZeroStateVisible() {
        showZeroStateVisible(message);
    }

    public void showZeroStateVisible(String text) {
        tvMessage.setText(text);
        container.setVisibility(View.VISIBLE);
    }

    public void hideZeroStateVisible() {
        container.setVisibility(View.GONE);
    }
}
