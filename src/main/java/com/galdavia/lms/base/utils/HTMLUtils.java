package com.galdavia.lms.base.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.galdavia.lms.R;

/**
 * Pieces of a "card" in an HTML page (the caller wraps them in the card): a header in the accent
 * colour, a divider, the content.
 */
public class HTMLUtils {

    private final String accentColor;

    public HTMLUtils(Context context) {
        accentColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.colorAccent));
    }

    public String getHdtmlHedear(String title) {
        return "<h3 style='color:" + accentColor + "'>" + title + "</h3>";
    }

    public String getHdtmlDivider() {
        return "<hr/>";
    }

    public String getHdtmlContent(String html) {
        return "<div>" + html + "</div>";
    }
}
