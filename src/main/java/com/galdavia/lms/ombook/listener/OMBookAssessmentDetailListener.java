/*
 * Delivers the outcome of one assessment lookup: the quiz on success, otherwise a network error or
 * a server message.
 */
package com.galdavia.lms.ombook.listener;

import com.android.volley.VolleyError;
import com.galdavia.lms.db.Ombookquiz;

/**
 * Result of OmbookQuizManager.
 */
public interface OMBookAssessmentDetailListener {
    void onSuccess(Ombookquiz result);

    void onError(VolleyError error);

    void onError(String msg);
}
