/*
 * Fills a dialog that has no title bar from the given strings and routes both ways of closing it
 * to one listener call. The image address goes through BaseFragment.getPhotoUrl before loading,
 * with the CDN config from Utils.
 */
package com.galdavia.lms.gamification;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.base.utils.Utils;
import com.galdavia.lms.gamification.listener.OnCloseListener;
import com.galdavia.uimodule.views.GlideImageView;

/**
 * Shows a gamification notification: its image (loaded by address), title and body. Closing it,
 * by its button or by back, tells the listener.
 */
public class GamificationDialog extends Dialog {

    public GamificationDialog(Context context, String type, String title, String body, String image, final OnCloseListener listener) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gamification);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvBody)).setText(body);
        ((GlideImageView) findViewById(R.id.imgGamification)).setImageUrl(context, BaseFragment.getPhotoUrl(image), Utils.getCDNConfig());
        setOnCancelListener(dialog -> listener.onClosed());
        // dismiss does not fire the cancel listener, so a close by the button reports onClosed
        // once, as back or an outside tap does through cancel.
        findViewById(R.id.btnClose).setOnClickListener(v -> {
            dismiss();
            listener.onClosed();
        });
    }
}
