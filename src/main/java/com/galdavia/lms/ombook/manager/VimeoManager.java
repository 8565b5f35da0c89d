/*
 * Supplies VimeoBaseManager's two requests through the Volley API builders. The private request
 * carries the token from manager and uses this object as its listener, so its reply comes to
 * onResponse and its failure to onErrorResponse. The public request uses its own anonymous
 * listener, which hands replies to savePublicVideo. Failures reach the delegate only while both
 * context and delegate are set.
 */
package com.galdavia.lms.ombook.manager;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.galdavia.lms.ombook.listener.VimeoListiner;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.VimeoPrivateMp4UrlAPI;
import com.galdavia.network.api.VimeoPublicMp4UrlAPI;
import com.galdavia.network.model.response.VimeoMp4Response;
import com.galdavia.network.model.response.VimeoPublicUrlResponse;
import com.galdavia.util.Utils;

public class VimeoManager extends VimeoBaseManager {

    public VimeoManager(Context context, View rlLoadingView, VimeoListiner delegate) {
        super(context, rlLoadingView, delegate);
    }

    @Override
    void callPrivateURL() {
        showProgress();
        // The token is read from manager, which callAPI assigns before calling this method.
        VimeoPrivateMp4UrlAPI vimeoPrivateMp4UrlAPI = new VimeoPrivateMp4UrlAPI.Builder()
                .setTag(context)
                .setToken(manager.getViemoToken())
                .setvideoId(vimeoID)
                .setListener(this)
                .build();
        vimeoPrivateMp4UrlAPI.execute();
    }

    @Override
    protected void callVimeoPublicURL() {

        showProgress();

        VimeoPublicMp4UrlAPI vimeoMp4UrlAPI = new VimeoPublicMp4UrlAPI.Builder()
                .setTag(context)
                .setvideoId(vimeoID)
                .setListener(new SMAVolleyListener<VimeoPublicUrlResponse>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without a context or delegate the failure is dropped and progress stays
                        // shown.
                        if (context != null && delegate != null) {
                            hideProgress();
                            // When the device is offline, the raw Volley error is replaced by the
                            // app's network error message.
                            if (Utils.isInternetAvailable(context)) {
                                delegate.onError(error);
                            } else {
                                delegate.onError(new VolleyError(com.galdavia.lms.base.utils.Utils.getNetworkErrorMessage(context)));
                            }
                        }
                    }

                    @Override
                    public void onResponse(VimeoPublicUrlResponse response) {
                        savePublicVideo(response);
                        // savePublicVideo hides progress on most paths; this second call also
                        // covers a status 1 reply without files, which it leaves shown.
                        hideProgress();
                    }
                })
                .build();
        vimeoMp4UrlAPI.execute();
    }

    @Override
    public void onResponse(VimeoMp4Response response) {
        response.getFiles().toString();
        // Without both a context and a delegate, nothing is saved, reported or hidden.
        // Progress is hidden first, so the public request that savePrivateURLVideo may start
        // shows it again.
        if (context != null && delegate != null) {
            hideProgress();
            savePrivateURLVideo(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed private request is reported as is; unlike a bad reply, it does not fall back to
        // the public request.
        if (context != null && delegate != null) {
            hideProgress();
            delegate.onError(error);
        }
    }
}
