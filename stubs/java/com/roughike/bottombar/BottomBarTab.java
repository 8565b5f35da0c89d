// Stand-in of the BottomBar library (com.roughike:bottom-bar), which no registry serves.
// One tab of BottomBar: an icon with a small count badge over it, and a title below.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws each tab at fixed sizes with a fixed red badge, while the library also offers settings for
 * the badge colour and for hiding badges on the selected tab.
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;

    BottomBarTab(Context context, int id, Drawable iconDrawable, CharSequence titleText) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int dp = (int) getResources().getDisplayMetrics().density;
        setPadding(0, 6 * dp, 0, 6 * dp);
        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        icon.setImageDrawable(iconDrawable);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(24 * dp, 24 * dp, Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextSize(10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFD32F2F);
        badge.setBackground(dot);
        badge.setVisibility(View.GONE);
        iconFrame.addView(badge, new FrameLayout.LayoutParams(16 * dp, 16 * dp, Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(40 * dp, 28 * dp));
        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(12);
        title.setSingleLine(true);
        addView(title);
    }

    void setColor(int color) {
        icon.setColorFilter(color);
        title.setTextColor(color);
    }

    public void setBadgeCount(int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
