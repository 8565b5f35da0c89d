/*
 * Plays a Vimeo link by asking a VimeoManager, with itself as listener, for the stored or fetched
 * MP4 file. For a practice video with a listener, results and errors pass straight to that
 * listener. Otherwise the first success opens the file through openVideo and an error is shown as
 * a toast. play can also be called directly and shows a wait message until a file has arrived.
 */
package com.galdavia.lms.ombook.videos;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.VimeoVideo;
import com.galdavia.lms.ombook.listener.VimeoListiner;
import com.galdavia.lms.ombook.manager.VimeoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class VimeoPlayer extends VideoPlayer implements VimeoListiner {
    private final View rlLoadingView;
    TreeSet<Integer> treeSet = new TreeSet<>();
    ArrayList<String> arrayList = new ArrayList<>();
    HashMap<String, String> hashMap = new HashMap<>();
    private VimeoListiner listiner;
    private boolean isPraticeVideo = false;
    private VimeoVideo video;
    private boolean playing = false;
    private final VimeoManager vimeoManager;

    public VimeoPlayer(BaseActivity activity, String link, String title, VimeoListiner listiner, boolean isPraticeVideo, View rlLoadingView) {
        super(activity, link, title);
        this.listiner = listiner;
        this.isPraticeVideo = isPraticeVideo;
        this.rlLoadingView = rlLoadingView;
        vimeoManager = new VimeoManager(activity, rlLoadingView, this);
        // The fields read by onSuccess and onError are set above because a stored video reaches
        // onSuccess, and so play, during init, before this constructor returns.
        vimeoManager.init(vimeoManager.getVimeoID(link), false);
        playing = false;
    }

    @Override
    public void onError(VolleyError error) {
        if (activity == null) {
            return;
        }
        // A practice video without a listener falls through to the toast, like any other video.
        if (isPraticeVideo) {
            if (listiner != null) {
                listiner.onError(error);
                return;
            }
        }
        activity.showShortToast(error);
    }

    @Override
    public void onSuccess(VimeoVideo video) {
        // A null video, as when no stored file matches the quality preference, is ignored and the
        // earlier one is kept.
        if (activity == null || video == null) {
            return;
        }
        this.video = video;
        if (isPraticeVideo) {
            if (listiner != null) {
                listiner.onSuccess(video);
                return;
            }
        }
        // Only the first success opens the video; later ones just update the stored file.
        if (!playing) {
            play();
        }
    }

    @Override
    public void play() {
        // When play is called before any success, video is null and the user is told to wait; an
        // empty link gets the invalid URL message instead.
        if (video != null) {
            if (!TextUtils.isEmpty(video.getLink())) {
                openVideo(video.getLink(), video);
                playing = true;
            } else {
                activity.showShortToast(activity.getString(R.string.invalid_url));
            }
        } else {
            activity.showShortToast(activity.getString(R.string.please_wait));
        }
    }
}
