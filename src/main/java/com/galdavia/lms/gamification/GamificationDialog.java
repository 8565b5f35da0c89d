package com.galdavia.lms.gamification;

import android.app.Dialog;
import android.content.Context;

import com.galdavia.lms.gamification.listener.OnCloseListener;

/**
 * Shows a gamification notification (title, body, image by type). Skeleton: shows the title only.
 */
public class GamificationDialog extends Dialog {

    public GamificationDialog(Context context, String type, String title, String body, String image, OnCloseListener listener) {
        super(context);
        setTitle(title);
    }
}
