/*
 * Builds an ExoPlayer whose media source factory reads through the application's data source
 * factory, and shows it in an activity. onCreate builds the player from the intent's url, asks it
 * to play once ready and binds it to a PlayerView. onStop pauses and onDestroy releases, so the
 * activity owns the player from onCreate to onDestroy.
 */
package com.galdavia.lms.exo;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavia.lms.base.application.SMAApplication;
import com.galdavia.util.IPreferenceConstants;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * The app's video player screen: plays the "url" extra as soon as it can.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private ExoPlayer player;

    /**
     * A prepared player of the link, reading it through the app's data sources (with the CDN
     * cookie).
     */
    public static ExoPlayer buildPlayer(Context context, String link) {
        // The application context must be an SMAApplication, or this cast throws
        // ClassCastException.
        SMAApplication application = (SMAApplication) context.getApplicationContext();
        ExoPlayer player = new ExoPlayer.Builder(context).setMediaSourceFactory(new DefaultMediaSourceFactory(
                application.buildDataSourceFactory(DefaultBandwidthMeter.getSingletonInstance(context)))).build();
        player.setMediaItem(MediaItem.fromUri(link));
        // Returned prepared but not playing, since ExoPlayer's playWhenReady starts false; the
        // caller starts playback and must release the player.
        player.prepare();
        return player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView);
        player = buildPlayer(this, getIntent().getStringExtra(IPreferenceConstants.KEY_URL));
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    @Override
    protected void onStop() {
        player.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
