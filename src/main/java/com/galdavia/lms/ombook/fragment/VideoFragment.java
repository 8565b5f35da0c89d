/*
 * Binds a video or audio page. Outside the practice page, a tap hands the address to
 * VideoUrlPlayManger. On the practice page the video plays inline: YouTube through a fragment
 * placed into this page's view, Vimeo through a player that reports its resolved link back here,
 * and any other address straight in ExoPlayer. onPause pauses whichever player exists, and
 * onDestroyView releases the ExoPlayer.
 */
package com.galdavia.lms.ombook.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.lms.db.VimeoVideo;
import com.galdavia.lms.exo.VideoPlayerActivity;
import com.galdavia.lms.ombook.listener.VimeoListiner;
import com.galdavia.lms.ombook.manager.VideoUrlPlayManger;
import com.galdavia.lms.ombook.videos.PracticeVideoYouTubePlayer;
import com.galdavia.lms.ombook.videos.VideoPlayer;
import com.galdavia.lms.ombook.videos.VimeoPlayer;
import com.galdavia.util.IPreferenceConstants;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A video or audio page: a tap plays its address. On the practice page (IS_PRACTICE_PAGE) the
 * video plays here instead, YouTube in the embedded YouTube player.
 */
public class VideoFragment extends OMBookPageBaseFragment implements VimeoListiner {
    /**
     * Set for YouTube and Vimeo, so onPause can pause them.
     */
    private VideoPlayer videoPlayer;
    /**
     * Set only by play. It is released in onDestroyView.
     */
    private ExoPlayer player;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initViews(View view) {
        // Without a page, nothing is bound and the play icon has no action.
        if (page == null) {
            return;
        }
        final BaseActivity activity = (BaseActivity) getActivity();
        final String url = getPhotoUrl(page.getUrl());
        View imgPlay = view.findViewById(R.id.imgPlay);
        // Missing arguments count as not the practice page.
        if (getArguments() == null || !getArguments().getBoolean(IPreferenceConstants.IS_PRACTICE_PAGE)) {
            imgPlay.setOnClickListener(v -> new VideoUrlPlayManger(activity, url, null).play());
            return;
        }
        imgPlay.setVisibility(View.GONE);
        // YouTube is checked before Vimeo. Anything matching neither plays directly.
        if (VideoUrlPlayManger.isYoutube(url)) {
            PracticeVideoYouTubePlayer youTubePlayer = new PracticeVideoYouTubePlayer(activity, url, page.getPtitle());
            videoPlayer = youTubePlayer;
            // Each page's container gets its own id, so the player lands in this page; it is added
            // once the page is on the screen, and not for a page dropped before then.
            view.setId(View.generateViewId());
            view.post(() -> {
                if (isAdded()) {
                    activity.getFragmentManager().beginTransaction().replace(view.getId(), youTubePlayer.getPracticeVideoFragment()).commit();
                    activity.getFragmentManager().executePendingTransactions();
                }
            });
        } else if (VideoUrlPlayManger.isVimeo(url)) {
            // This fragment is the Vimeo listener. onSuccess plays the resolved link.
            videoPlayer = new VimeoPlayer(activity, url, page.getPtitle(), this, true, view.findViewById(R.id.rlLoadingView));
        } else {
            play(url);
        }
    }

    private void play(String link) {
        // Shows the player view and attaches a player built from the link.
        PlayerView playerView = rootview.findViewById(R.id.playerView);
        playerView.setVisibility(View.VISIBLE);
        player = VideoPlayerActivity.buildPlayer(getActivity(), link);
        playerView.setPlayer(player);
    }

    @Override
    public void onSuccess(VimeoVideo video) {
        play(video.getLink());
    }

    @Override
    public void onError(VolleyError error) {
        // A failed Vimeo lookup only shows a toast.
        showShortToast(error);
    }

    @Override
    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.onPauseVideo();
        }
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            // The player is released with the view, so it is not held past this page's view.
            player.release();
        }
        super.onDestroyView();
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
