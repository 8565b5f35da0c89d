/*
 * Shows the end-of-module quiz or assignment card for a chapter and sends the user on to take or
 * review it. initViews reads the screen type from the arguments, finds the current chapter from
 * the page's chapter id and the following chapter by chapter number, and then calls
 * requestAPICall. That call starts an OmbookQuizManager with this fragment as listener. onSuccess
 * passes the returned Ombookquiz to updateData and reveals the hidden container, while the error
 * callbacks only show a toast and clear the loading view. updateData chooses the labels and icons,
 * and the quiz type and status that the start button later passes to ScreenLauncher.
 */
package com.galdavia.lms.ombook.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.activity.BaseActivity;
import com.galdavia.lms.base.enums.QuizRecordType;
import com.galdavia.lms.base.enums.QuizType;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.lms.base.utils.ScreenLauncher;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookquiz;
import com.galdavia.lms.ombook.listener.OMBookAssessmentDetailListener;
import com.galdavia.lms.ombook.manager.OMbookManager;
import com.galdavia.lms.ombook.manager.OmbookQuizManager;
import com.galdavia.uimodule.views.AppFontButton;
import com.galdavia.uimodule.views.AppFontTextView;
import com.galdavia.util.SMALog;

public class OMBookQuizFragment extends OMBookPageBaseFragment implements OMBookAssessmentDetailListener {

    private AppFontButton startQuiz;

    private AppFontTextView tvTitle;
    private AppFontTextView tvTotalQuiz;
    private AppFontTextView tvNextModule;
    private AppFontTextView tvProceed;

    private AppFontTextView tvYourScore;
    private AppFontTextView tvMessage;
    private Ombookchapter chapter;
    private AppFontTextView tvTimeLimit;
    private WebView webview;
    private View llYourScore;
    private View llContainer;
    private Ombookchapter nextChapter;
    private OMbookManager ombookManager;
    private View btnProceed;
    private View rlLoadingView;
    private ImageView image;
    private View llTimeLimit;
    /**
     * Screen type from the arguments. It is compared with ScreenType.OMBOOK_ASSIGENMENT to choose
     * assignment labels and the assignment flag passed at launch.
     */
    private int type;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_ombook_quiz;
    }


    @Override
    protected void initViews(View view) {

        if (page == null) {
            SMALog.e("invalid  page object");
            return;
        }
        type = getArguments().getInt("KEY_OMBOOK_ASSIGENMENT");
        tvTitle = (AppFontTextView) view.findViewById(R.id.tvTitle);
        tvTotalQuiz = (AppFontTextView) view.findViewById(R.id.tvTotalQuiz);
        tvNextModule = (AppFontTextView) view.findViewById(R.id.tvNextModule);
        tvProceed = (AppFontTextView) view.findViewById(R.id.tvProceed);
        tvMessage = (AppFontTextView) view.findViewById(R.id.tvMessage);
        image = (ImageView) view.findViewById(R.id.image);
        startQuiz = (AppFontButton) view.findViewById(R.id.startQuiz);
        tvYourScore = (AppFontTextView) view.findViewById(R.id.tvYourScore);
        tvTimeLimit = (AppFontTextView) view.findViewById(R.id.tvTimeLimit);
        webview = (WebView) view.findViewById(R.id.webview);
        llYourScore = view.findViewById(R.id.llYourScore);
        llContainer = view.findViewById(R.id.llContainer);
        btnProceed = view.findViewById(R.id.btnProceed);
        rlLoadingView = view.findViewById(R.id.rlLoadingView);
        llTimeLimit = view.findViewById(R.id.llTimeLimit);
        // The optional sections start hidden and are shown by updateData only when the quiz data
        // calls for them.
        tvMessage.setVisibility(View.GONE);
        llTimeLimit.setVisibility(View.GONE);
        llContainer.setVisibility(View.GONE);
        llYourScore.setVisibility(View.GONE);
        if (page != null && !TextUtils.isEmpty(page.getCid())) {

            // ombookManager is kept as a field because updateData reads the chapter from it again.
            // Without a chapter id no request is made and the screen keeps its hidden state.
            ombookManager = new OMbookManager((BaseActivity) getActivity(), courseId, gradeId, omBookId, subCourseId, omBookVersion, null);
            chapter = ombookManager.getOmBookChapter(page.getCid());

            // nextChapter may be null, in which case updateData leaves the next-module line empty.
            nextChapter = ombookManager.getNextChapter(chapter.getCno());
            requestAPICall();

        } else {
            showShortToast(getString(R.string.reload_the_ombook));
        }

    }


    @Override
    protected void requestAPICall() {
        // The container stays invisible until onSuccess makes it visible, so nothing is shown
        // while loading. The quiz is looked up by the chapter's completion reference.
        llContainer = rootview.findViewById(R.id.llContainer);
        llContainer.setVisibility(View.INVISIBLE);
        showActivityProgress();
        new OmbookQuizManager((BaseActivity) getActivity(), courseId, gradeId, omBookId, subCourseId, chapter.getCompletion_refrence(), this).init();

    }


    @Override
    protected void updateData(Object data) {
        try {
            // data must be an Ombookquiz. Anything else, or null, throws inside the try and is
            // only logged, leaving the earlier view state in place.
            final Ombookquiz template = (Ombookquiz) data;
            if (!TextUtils.isEmpty(template.getIntroduction())) {
                webview.setVisibility(View.VISIBLE);
                // The introduction HTML is shown with a localized instruction heading in front of
                // it, and empty strings are passed as the base URL and the history URL.
                String header = "<h3>" + getString(R.string.instruction) + "</h3>";
                final String mimeType = "text/html";
                final String encoding = "UTF-8";
                header += "<br>";
                final String text = header + template.getIntroduction();
                webview.loadDataWithBaseURL("", text, mimeType, encoding, "");
            } else {
                webview.setVisibility(View.GONE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Nested scrolling is turned off on Lollipop and later, where the method exists,
                // so the web view does not scroll on its own inside its parent.
                webview.setNestedScrollingEnabled(false);
            }

            if (!TextUtils.isEmpty(template.getMessage())) {
                tvProceed.setText(template.getMessage());
                tvProceed.setVisibility(View.VISIBLE);
            } else {
                tvProceed.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(template.getMsg())) {
                tvMessage.setText(template.getMsg());
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            if (template.getTime_limit() > 0) {
                llTimeLimit.setVisibility(View.VISIBLE);
            } else {
                llTimeLimit.setVisibility(View.GONE);
            }
            btnProceed.setVisibility(View.GONE);
            // The title text is the same in both branches. Only the next-module line depends on
            // whether a following chapter exists.
            tvTitle.setText(getString(R.string.end_of_module, chapter.getTitle()));
            if (nextChapter != null) {
                tvNextModule.setText(getString(R.string.next_module, nextChapter.getTitle()));
            } else {
                tvTitle.setText(getString(R.string.end_of_module, chapter.getTitle()));
                tvNextModule.setText("");
            }
            // Label precedence works like this. Teachers see view labels. Students see start
            // labels, or the server-provided button string for quizzes. A VIEW_CRITERIA result
            // further down overrides all of these with the view-submission label.
            if (isTeacher()) {
                if (type == ScreenType.OMBOOK_ASSIGENMENT.getType()) {
                    startQuiz.setText(getString(R.string.view_assignement));
                } else {
                    startQuiz.setText(getString(R.string.view_quiz));
                }

            } else {
                if (type == ScreenType.OMBOOK_ASSIGENMENT.getType()) {
                    startQuiz.setText(getString(R.string.start_assignement));
                } else {
                    startQuiz.setText(template.getBtn_str());

                }
            }

            tvTimeLimit.setText(getString(R.string.mins, template.getTime_limit()));
            if (template.getNo_of_questions() > 0) {
                tvTotalQuiz.setText(getString(R.string.no_question, template.getNo_of_questions()));
                tvTotalQuiz.setVisibility(View.VISIBLE);
            } else {
                tvTotalQuiz.setVisibility(View.GONE);
            }

            // Defaults for a quiz not yet taken are CRITERIA with DUE status. Only VIEW_CRITERIA
            // changes them, to VIEW_CRITERIA with SUBMITTED. The attempt and evaluating branches
            // keep the defaults and only change the icon or the button.
            QuizType quizeType = QuizType.CRITERIA;
            int status = QuizRecordType.DUE.getType();
            if (QuizType.VIEW_CRITERIA.getType().equalsIgnoreCase(template.getType())) {
                quizeType = QuizType.VIEW_CRITERIA;
                status = QuizRecordType.SUBMITTED.getType();
                startQuiz.setText(getString(R.string.view_submission));
                tvYourScore.setText(getString(R.string.your_score_in_per, "" + template.getScore()));
                llYourScore.setVisibility(View.VISIBLE);
                // An attempts info of "-1" gets the red close icon. Any other value, including
                // null, gets the green done icon.
                if ("-1".equalsIgnoreCase(template.getAttempts_info())) {
                    image.setImageResource(R.drawable.ic_close_black_48dp);
                    image.setBackgroundResource(R.drawable.circle_background_red);
                } else {
                    image.setBackgroundResource(R.drawable.circle_background_green);
                    image.setImageResource(R.drawable.ic_done_whilte_48);
                }

                // The chapter is read again so its completion flag is current. The proceed button
                // appears only for a completed chapter, and it hands that chapter to the listener.
                chapter = ombookManager.getOmBookChapter(page.getCid());
                if (chapter.isCompleted()) {
                    btnProceed.setVisibility(View.VISIBLE);
                }

                btnProceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickCompleteModule(chapter);
                        }
                    }
                });

            } else if (QuizType.ATTEMPT_CRITERIA.getType().equalsIgnoreCase(template.getType())) {
                image.setImageResource(R.drawable.ic_close_black_48dp);
                image.setBackgroundResource(R.drawable.circle_background_red);

            } else if (QuizType.EVALUATING_CRITERIA.getType().equalsIgnoreCase(template.getType())) {
                image.setImageResource(R.drawable.ic_hourglass_empty_black_48dp);
                // While a submission is being evaluated, the start button is hidden but keeps its
                // layout space.
                startQuiz.setVisibility(View.INVISIBLE);
                image.setBackgroundResource(R.drawable.circle_background_red);

            } else {
                llYourScore.setVisibility(View.GONE);
            }
            // Copied into final locals because the anonymous click listener can only capture final
            // values.
            final QuizType finalQuizeType = quizeType;
            final int finalStatus = status;
            startQuiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // With no connection the click stops here.
                        if (!isNetworkConnectionAvailable()) {
                            return;
                        }
                        // For a pack course the courseId field itself is overwritten with
                        // subCourseId, so every later use of courseId in this fragment also sees
                        // the sub course id.
                        if (isPackCourse) {
                            courseId = subCourseId;
                        }

                        // The launch result goes to the enclosing book fragment when one is set,
                        // and otherwise to this fragment. Both calls pass the same quiz arguments,
                        // with the course and chapter titles joined as "course: chapter".
                        if (omBookFragment != null) {
                            ScreenLauncher.launchTakeQuizOMBook((BaseActivity) getActivity(), courseId, gradeId, omBookId, chapter.getCid(), chapter.getCompletion_refrence(), template.getTitle(), courseTitle + ": " + chapter.getTitle(), finalQuizeType, finalStatus, type == ScreenType.OMBOOK_ASSIGENMENT.getType(), omBookFragment);
                        } else {
                            ScreenLauncher.launchTakeQuiz((BaseActivity) getActivity(), courseId, gradeId, omBookId, chapter.getCid(), chapter.getCompletion_refrence(), template.getTitle(), courseTitle + ": " + chapter.getTitle(), finalQuizeType, finalStatus, type == ScreenType.OMBOOK_ASSIGENMENT.getType(), OMBookQuizFragment.this);
                        }

                    } catch (Exception e) {
                        SMALog.e(e);
                    }
                }
            });

        } catch (Exception e) {
            SMALog.e(e);
        }
    }


    @Override
    public void onSuccess(Ombookquiz result) {
        // Callbacks can arrive after the fragment is detached, when getString and the views can no
        // longer be used, so such callbacks are dropped.
        if (!isAdded()) {
            return;
        }
        // updateData runs before the container is shown, so the first visible frame already holds
        // the quiz content.
        updateData(result);
        hideActivityProgress();
        llContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onError(VolleyError error) {
        if (!isAdded()) {
            return;
        }
        showShortToast(error);
        hideActivityProgress();
    }

    @Override
    public void onError(String msg) {
        if (!isAdded()) {
            return;
        }
        showShortToast(msg);
        hideActivityProgress();
    }

    @Override
    public void showActivityProgress() {
        // The loading view inside this layout is preferred. The base class indicator is used only
        // before initViews has found that view, or when the layout lacks it.
        if (rlLoadingView != null) {
            rlLoadingView.setVisibility(View.VISIBLE);
        } else {
            super.showActivityProgress();
        }

    }

    @Override
    public void hideActivityProgress() {
        if (rlLoadingView != null) {
            rlLoadingView.setVisibility(View.GONE);
        } else {
            super.hideActivityProgress();
        }

    }


    /**
     * Hides the start and proceed buttons. The null check on startQuiz covers calls made before
     * initViews has bound the views.
     */
    public void disbaleClicks() {
        if (startQuiz != null) {
            startQuiz.setVisibility(View.GONE);
            btnProceed.setVisibility(View.GONE);
        }
    }
}
