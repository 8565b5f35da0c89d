/*
 * Static helpers that set an edit field's background tint to one of two fixed colors and convert
 * dp to pixels.
 */
package com.galdavia.uimodule.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

/**
 * Field styles: a grey underline when normal, a red one on error.
 */
public class UIUtils {
    private static final int NORMAL_COLOR = 0xFF9E9E9E;
    private static final int ERROR_COLOR = 0xFFD32F2F;

    public static void setEditTextNormal(Context context, EditText editText) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(NORMAL_COLOR));
    }

    public static void setEditTextError(Context context, EditText editText) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(ERROR_COLOR));
    }

    /**
     * AutoCompleteTextView extends EditText, so these reuse the EditText tint.
     */
    public static void setAutoCompleteEditTextNormal(Context context, AutoCompleteTextView textView) {
        setEditTextNormal(context, textView);
    }

    public static void setAutoCompleteEditTextError(Context context, AutoCompleteTextView textView) {
        setEditTextError(context, textView);
    }

    /**
     * Uses the system display density, not a given Context's; at density 2.0, 8 dp gives 16 px,
     * and at 1.5, 3 dp gives 4.5, which rounds to 5.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
