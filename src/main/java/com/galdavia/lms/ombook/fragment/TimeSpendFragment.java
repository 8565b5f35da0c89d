/*
 * Shows a chapter-completion page. updateData reads the chapter and its time record through a new
 * OMbookManager and sets the message, check box and button. A click on either control looks the
 * chapter up again and passes it to the listener.
 */
package com.galdavia.lms.ombook.fragment;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.OMBookPageType;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.lms.db.Chaptertimespend;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.ombook.manager.OMbookManager;

/**
 * MCC_TIME: the chapter's time spent against the time it asks, and "complete module" once reached.
 * MCC_CHECKBOX: the same action behind a check box.
 */
public class TimeSpendFragment extends OMBookPageBaseFragment {
    private TextView tvMessage;
    private CheckBox checkBox;
    private Button btnComplete;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_module_completion;
    }

    @Override
    protected void initViews(View view) {
        tvMessage = view.findViewById(R.id.tvMessage);
        checkBox = view.findViewById(R.id.cbCompleteModule);
        btnComplete = view.findViewById(R.id.btnComplete);
        btnComplete.setText(R.string.complete_module);
        // One handler serves both the button and the check box.
        View.OnClickListener complete = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chapter that cannot be found is ignored.
                Ombookchapter chapter = manager().getOmBookChapter(page.getCid());
                if (chapter != null)
                    listener.onClickCompleteModule(chapter);
            }
        };
        btnComplete.setOnClickListener(complete);
        checkBox.setOnClickListener(complete);
        updateData(null);
    }

    private OMbookManager manager() {
        // A fresh manager is built on each call from the base fragment's ids.
        return new OMbookManager(getBaseActivity(), courseId, gradeId, omBookId, subCourseId, omBookVersion, null);
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
        // updateData may run before initViews has bound the views.
        if (tvMessage == null)
            return;
        Ombookchapter chapter = manager().getOmBookChapter(page.getCid());
        Chaptertimespend time = manager().getChaptertimespend(page.getCid(), true);
        boolean done = chapter != null && chapter.isCompleted();
        boolean timed = page.getPtype() == OMBookPageType.MCC_TIME.getType();
        // Completed takes precedence, then the timed progress, then the page title. For example,
        // 125 seconds spent out of 600 shows 02:05 against 10:00.
        tvMessage.setText(done ? getString(R.string.module_completed) : timed ? getString(R.string.time_spend_in_module,
                DateUtils.formatElapsedTime(time.getTimespend()), DateUtils.formatElapsedTime(time.getMcc_time())) : page.getPtitle());
        // The check box is shown only for non-timed pages.
        checkBox.setVisibility(timed ? View.GONE : View.VISIBLE);
        checkBox.setChecked(done);
        // Once completed, the check box stays checked and can no longer be clicked.
        checkBox.setEnabled(!done);
        // The button appears only on a timed page that is not completed and whose time spent has
        // reached the required time. For example, 600 of 600 seconds shows it, and 599 does not.
        btnComplete.setVisibility(timed && !done && time.getTimespend() >= time.getMcc_time() ? View.VISIBLE : View.GONE);
    }
}
