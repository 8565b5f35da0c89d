package com.galdavia.lms.ombook.listener;

import com.android.volley.VolleyError;
import com.galdavia.lms.db.VimeoVideo;

/**
 * Result of resolving a Vimeo id.
 */
public interface VimeoListiner {
    void onSuccess(VimeoVideo video);

    void onError(VolleyError error);
}
