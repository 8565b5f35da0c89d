/*
 * Shows the end-of-course message and a Complete Course button on the shared module-completion
 * layout.
 */
package com.galdavia.lms.ombook.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;

/**
 * The END_OF_COURSE page: its button completes the course.
 */
public class CourseCompletionFragment extends OMBookPageBaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_module_completion;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.tvMessage)).setText(R.string.end_of_course);
        // The shared layout's module check box does not apply to this page, so it is hidden.
        view.findViewById(R.id.cbCompleteModule).setVisibility(View.GONE);
        Button button = view.findViewById(R.id.btnComplete);
        button.setText(R.string.complete_course);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener comes from the base page fragment.
                listener.onClickCourseComplete();
            }
        });
    }

    /**
     * Nothing is fetched or refreshed for this page, so both hooks are empty.
     */
    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
