// Stand-in of the BottomBar library (com.roughike:bottom-bar), which no registry serves.
// A row of BottomBarTabs read from an XML file <tabs><tab id icon title/></tabs>; the selected tab
// shows the active colour, the others grey; a selection change (click or call) fires the listener.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds tabs from only the id, icon and title of each tab in the XML file, and paints every
 * unselected tab one fixed grey; the library also reads per-tab colour attributes from that file.
 */
public class BottomBar extends LinearLayout {
    private static final int INACTIVE_COLOR = 0xFFB0BEC5;
    private int activeColor = 0xFFFFFFFF;
    private int currentPosition;
    private OnTabSelectListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) setBackgroundColor(0xFF37474F);
    }

    public void setItems(int xmlRes) {
        removeAllViews();
        currentPosition = 0;
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) continue;
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                CharSequence title = titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(null, "title");
                int iconRes = parser.getAttributeResourceValue(null, "icon", 0);
                final BottomBarTab tab = new BottomBarTab(getContext(), parser.getAttributeResourceValue(null, "id", View.NO_ID),
                        iconRes != 0 ? getContext().getDrawable(iconRes) : null, title);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(indexOfChild(tab));
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read tabs", e);
        }
        updateColors();
    }

    public void setActiveTabColor(int color) {
        activeColor = color;
        updateColors();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener, boolean shouldFireInitially) {
        this.listener = listener;
        if (shouldFireInitially && getChildCount() > 0) listener.onTabSelected(getChildAt(currentPosition).getId());
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= getChildCount())
            throw new IndexOutOfBoundsException("No tab at position " + position);
        select(position);
    }

    public void selectTabWithId(int tabResId) {
        select(indexOfChild(findViewById(tabResId)));
    }

    private void select(int position) {
        // Picking the current tab again does nothing here, while the library passes it to a
        // reselect listener, which this stub lacks.
        if (position < 0 || position == currentPosition) return;
        currentPosition = position;
        updateColors();
        if (listener != null) listener.onTabSelected(getChildAt(position).getId());
    }

    private void updateColors() {
        for (int i = 0; i < getChildCount(); i++)
            ((BottomBarTab) getChildAt(i)).setColor(i == currentPosition ? activeColor : INACTIVE_COLOR);
    }
}
