/*
 * Turns a Vimeo video ID into stored MP4 links and reports them to a VimeoListiner. init records
 * the ID and first looks in the local Sugar table through getVimeoVideo; unless forceUpdate is
 * set, a stored row goes straight to delegate.onSuccess. Otherwise callAPI shows progress and
 * starts the private request when a Vimeo token is set, or the public one when it is not.
 * Subclasses send those requests and hand the replies to savePrivateURLVideo or savePublicVideo.
 * These replace the rows for the ID, keep only hd and sd files and report by re-reading the table.
 * A failed private reply falls back to the public request.
 */
package com.galdavia.lms.ombook.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.db.VimeoVideo;
import com.galdavia.lms.exo.VideoQuality;
import com.galdavia.lms.ombook.listener.VideoListener;
import com.galdavia.lms.ombook.listener.VimeoListiner;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.model.response.VimeoMp4Response;
import com.galdavia.network.model.response.VimeoPublicUrlResponse;
import com.galdavia.util.SMALog;
import com.galdavia.util.SMAPreference;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class VimeoBaseManager implements SMAVolleyListener<VimeoMp4Response> {

    /**
     * Compared without regard to case against the private reply's status text; any other value
     * sends savePrivateURLVideo to its fallback branch.
     */
    private static final String VIMEO_VIDEO_STATUS = "available";
    static ArrayList<String> arrayList = new ArrayList<>();
    protected Context context;
    /**
     * Set by init and read by the requests and the save methods; the save methods strip '/' from
     * it in place, so calls made after a save see the stripped ID.
     */
    protected String vimeoID;
    /**
     * Assigned only in callAPI, before either request starts; callPrivateURL reads the token from
     * it, so it relies on callAPI having run first.
     */
    protected SettingManager manager;
    protected VimeoListiner delegate;
    /**
     * When given, its visibility shows and hides progress; when null, a BaseActivity context's own
     * progress dialog is used instead, and any other context shows nothing.
     */
    private final View rlLoadingView;
    HashMap<String, String> hashMap = new HashMap<>();

    public VimeoBaseManager(Context context, View rlLoadingView, VimeoListiner delegate) {
        this.context = context;
        this.delegate = delegate;
        this.rlLoadingView = rlLoadingView;
    }

    private void callAPI() {
        if (rlLoadingView != null) {
            rlLoadingView.setVisibility(View.VISIBLE);
        } else if (this.context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showSDProgrss();
        }
        manager = SettingManager.getInstance();
        // An empty or missing token means there is no private access, so only the public request
        // is tried.
        if (TextUtils.isEmpty(manager.getViemoToken())) {
            callVimeoPublicURL();
        } else {
            callPrivateURL();
        }
    }

    /**
     * Implementations send the token request for vimeoID and pass the reply to
     * savePrivateURLVideo.
     */
    abstract void callPrivateURL();

    /**
     * Implementations send the request without a token and pass the reply to savePublicVideo; this
     * is also the fallback for a failed private reply.
     */
    abstract void callVimeoPublicURL();

    /**
     * A stored row is reported only when forceUpdate is false; with forceUpdate true, or when
     * nothing matching the quality preference is stored, the network path runs and progress is
     * shown.
     */
    public void init(String vimeoID, boolean forceUpdate) {

        this.vimeoID = vimeoID;
        SMALog.d("vimeoID -> " + vimeoID);
        try {
            VimeoVideo video = getVimeoVideo();
            if (video != null && !forceUpdate) {
                if (delegate != null) {
                    delegate.onSuccess(video);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callAPI();
    }

    protected void hideProgress() {
        if (rlLoadingView != null) {
            rlLoadingView.setVisibility(View.GONE);
        } else if (this.context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).hideSDProgress();
        }
    }

    private boolean isUseHDVimeoVideo() {
        return "com.galdavia.medpgbasics".equalsIgnoreCase(context.getPackageName());
    }

    /**
     * Removes the VIMEO_2 prefix when present, else the VIMEO prefix, and then every remaining
     * '/', so a trailing slash never reaches the ID. A null url throws.
     */
    public String getVimeoID(String url) {
        if (url.contains(VideoListener.VIMEO_2))
            return url.replace(VideoListener.VIMEO_2, "").replace("/", "");
        else
            return url.replace(VideoListener.VIMEO, "").replace("/", "");
    }

    /**
     * Returns the first stored row for vimeoID that matches the preferred quality and height, or
     * null. When getVimeoVideos fails and returns null, the size call throws and the catch turns
     * that into null as well.
     */
    private VimeoVideo getVimeoVideo() {
        try {
            List<VimeoVideo> videos = getVimeoVideos(vimeoID);

            if (videos.size() > 0) {
                return videos.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            SMALog.e(e);
        }
        return null;
    }

    /**
     * Accepts only a response whose status equals "available" (any case) and has at least one
     * download. Otherwise, no response or a status other than 1 falls back to the public request.
     */
    protected void savePrivateURLVideo(VimeoMp4Response response) {
        if (response != null && !TextUtils.isEmpty(response.getStatusA()) && response.getStatusA().equalsIgnoreCase(VIMEO_VIDEO_STATUS) && response.getDownload() != null && response.getDownload().size() > 0) {
            // Sorting by Mp4File's own ordering fixes the order in which the files are saved.
            Collections.sort(response.getDownload());
            try {
                // Old rows for this ID are deleted first, so repeated fetches replace rows rather
                // than add to them.
                SugarRecord.deleteAll(VimeoVideo.class, " videoid = ? ", vimeoID.replace("/", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (VimeoMp4Response.Mp4File mp4File : response.getDownload()) {
                String quality = String.valueOf(mp4File.getQuality());
                // A null quality becomes the text "null" and, like every other value except hd and
                // sd, is not saved.
                if (quality.equalsIgnoreCase("hd") || quality.equalsIgnoreCase("sd")) {
                    VimeoVideo vimeoVideo = new VimeoVideo();
                    if (vimeoID.contains("/")) {
                        vimeoID = vimeoID.replace("/", "");
                    }
                    vimeoVideo.setType(mp4File.getType());
                    vimeoVideo.setLink(mp4File.getLink());
                    vimeoVideo.setQuality(quality);
                    vimeoVideo.setHeight(mp4File.getHeight());
                    vimeoVideo.setSize(mp4File.getSize() + "");
                    vimeoVideo.setVideoid(vimeoID);
                    vimeoVideo.save();
                }
            }
            // The reply is re-read through the quality preference, so onSuccess can get null when
            // no saved file matches the chosen quality and height; without a delegate, progress
            // stays shown.
            if (delegate != null) {
                hideProgress();
                delegate.onSuccess(getVimeoVideo());
            }
        } else {
            // A reply with status 1 that fails the check above stops here: no callback runs and
            // progress is left as it is.
            if (response == null || response.getStatus() != 1) {
                hideProgress();
                callVimeoPublicURL();
            }
        }
    }

    /**
     * The preference holds a quality word and a height separated by a space; e.g. "HD 720" queries
     * quality "hd" and height "720". A value without a space, or any other error, gives null
     * rather than an empty list.
     */
    public static List<VimeoVideo> getVimeoVideos(String vimeoID) {
        List<VimeoVideo> videos = new ArrayList<>();
        try {
            String selectedVimeoQuality = SMAPreference.getFromPref("PREF_SELECTED_VIMEO_VIDEO_QUALITY", VideoQuality.Companion.getSD_320());
            String split[] = selectedVimeoQuality.split(" ");
            videos = SugarRecord.find(VimeoVideo.class, " videoid = ? and quality = ? and height = ?", vimeoID, split[0].toLowerCase(), split[1]);
        } catch (Exception e) {
            e.printStackTrace();
            SMALog.e(e);
            return null;
        }
        return videos;
    }

    /**
     * Needs a non-empty progressive list under request and files. Otherwise, no response or a
     * status other than 1 reports the error string to the delegate, with no further fallback.
     */
    public void savePublicVideo(VimeoPublicUrlResponse response) {
        if (response != null && response.getRequest() != null && response.getRequest().getFiles() != null && response.getRequest().getFiles().getProgressive() != null && response.getRequest().getFiles().getProgressive().size() > 0) {

            List<VimeoPublicUrlResponse.VRequest.VFile.VProgressive> progressives = response.getRequest().getFiles().getProgressive();
            // Sorting by VProgressive's own ordering fixes the order in which the rows are saved.
            Collections.sort(progressives);
            // The slash is stripped before the delete, so the delete and the saved rows use the
            // same ID.
            if (vimeoID.contains("/")) {
                vimeoID = vimeoID.replace("/", "");
            }
            try {
                SugarRecord.deleteAll(VimeoVideo.class, " videoid = ? ", vimeoID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (VimeoPublicUrlResponse.VRequest.VFile.VProgressive progressive : progressives) {
                String quality = String.valueOf(progressive.getQuality());
                if (quality.equalsIgnoreCase("hd") || quality.equalsIgnoreCase("sd")) {
                    VimeoVideo vimeoVideo = new VimeoVideo();
                    vimeoVideo.setType(progressive.getMime());
                    vimeoVideo.setLink(progressive.getUrl());
                    vimeoVideo.setQuality(progressive.getQuality());
                    vimeoVideo.setQuality(quality);
                    vimeoVideo.setHeight(progressive.getHeight() + "");
                    vimeoVideo.setVideoid(vimeoID);
                    vimeoVideo.save();
                }
            }
            // As in savePrivateURLVideo, the re-read can yield null when no file matches the
            // quality preference.
            if (delegate != null) {
                hideProgress();
                delegate.onSuccess(getVimeoVideo());
            }
        } else {
            // A status 1 reply without files ends here with no callback and progress unchanged;
            // the hide runs even when there is no delegate.
            if (response == null || response.getStatus() != 1) {
                if (delegate != null)
                    delegate.onError(new VolleyError(context.getString(R.string.error_in_getting_viemo)));
                hideProgress();
            }
        }
    }

    /**
     * Uses the same choice of progress target as hideProgress.
     */
    protected void showProgress() {
        if (rlLoadingView != null) {
            rlLoadingView.setVisibility(View.VISIBLE);
        } else if (this.context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).showSDProgrss();
        }
    }
}
