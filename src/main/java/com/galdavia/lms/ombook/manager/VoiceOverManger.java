/*
 * playVoiceOver stops any current player and keeps the new address. It shows the button only for a
 * non-empty address, then starts playing. start plays a local file when that path exists,
 * otherwise the address from BaseFragment.getPhotoUrl. Sound begins when asynchronous preparation
 * finishes. Tapping the button stops playback while a player exists, and otherwise starts the
 * stored address again from the beginning.
 */
package com.galdavia.lms.ombook.manager;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.util.SMALog;

/**
 * Plays a page's voice-over; the button, shown only when there is one, stops or replays it.
 */
public class VoiceOverManger {
    private final View button;
    private MediaPlayer player;
    private String url;

    public VoiceOverManger(BaseActivity activity, View voiceOverButton) {
        button = voiceOverButton;
        // Hidden until playVoiceOver is given a non-empty address.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null player means preparing or playing. stopVoiceOver sets it to null, so
                // the next tap starts again.
                if (player != null)
                    stopVoiceOver();
                else
                    start();
            }
        });
    }

    public void playVoiceOver(String url) {
        // Any earlier player is released first, so two voice-overs never overlap.
        stopVoiceOver();
        this.url = url;
        button.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url))
            start();
    }

    private void start() {
        try {
            player = new MediaPlayer();
            player.setDataSource(new java.io.File(url).exists() ? url : BaseFragment.getPhotoUrl(url));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            SMALog.e(e);
        }
    }

    public void stopVoiceOver() {
        if (player != null) {
            // After release the player cannot be reused, so start always creates a new one.
            player.release();
            player = null;
        }
    }
}
