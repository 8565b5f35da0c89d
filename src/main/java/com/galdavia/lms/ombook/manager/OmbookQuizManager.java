/*
 * Fetches a chapter's completion assessment and hands it to a listener. The constructor keeps the
 * completion reference and the listener; init() sends the request, and the result reaches the
 * listener's onSuccess or one of its onError calls.
 */
package com.galdavia.lms.ombook.manager;

import com.android.volley.VolleyError;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.ombook.listener.OMBookAssessmentDetailListener;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.OmbookAssessmentResponse;

/**
 * Loads the quiz or assignment of a chapter's completion criterion (OMBOOK_ASSESSMENT_DEATIL).
 */
public class OmbookQuizManager {
    /**
     * Sent as the quiz_id parameter; it names the assessment to load.
     */
    private final String completionRef;
    private final OMBookAssessmentDetailListener listener;

    public OmbookQuizManager(BaseActivity activity, int courseId, int gradeId, int omBookId, int subCourseId, String completionRef, OMBookAssessmentDetailListener listener) {
        this.completionRef = completionRef;
        this.listener = listener;
    }

    public void init() {
        // Each call sends a new request, and the result goes only to the listener.
        new LmsAPI.Builder<>(APIEndpoint.OMBOOK_ASSESSMENT_DEATIL, OmbookAssessmentResponse.class).setParam("quiz_id", completionRef).setListener(new SMAVolleyListener<OmbookAssessmentResponse>() {
            @Override
            public void onResponse(OmbookAssessmentResponse response) {
                // Only status 1 counts as success; any other status, such as 0, sends the server's
                // error_description to onError as text.
                if (response.getStatus() == 1)
                    listener.onSuccess(response.getOmbook_quiz());
                else
                    listener.onError(response.getError_description());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request passes the VolleyError itself to onError.
                listener.onError(error);
            }
        }).build().execute();
    }
}
