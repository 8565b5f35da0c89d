package com.galdavia.lms.base.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.galdavia.lms.R;

/**
 * Pieces of a "card" in an HTML page: a header in the accent colour opens the card, the content
 * closes it.
 */
public class HTMLUtils {

    private final String accentColor;

    public HTMLUtils(Context context) {
        accentColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.colorAccent));
    }

    public String getHdtmlHedear(String title) {
        return "<div class='card'><h3 style='color:" + accentColor + "'>" + title + "</h3>";
    }

    public String getHdtmlDivider() {
        return "<hr/>";
    }

    public String getHdtmlContent(String html) {
        return "<div>" + html + "</div></div>";
    }
}
