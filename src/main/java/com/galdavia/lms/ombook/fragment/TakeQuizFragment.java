/*
 * Runs a quiz from KEY_QUIZ_ID. requestAPICall fetches the questions, and updateData stores each
 * one as a Question row while keeping its options in a parallel list. show draws one question and
 * saves each pick straight to its row. On the last question, the button submits every stored
 * answer as JSON, shows the unanswered report and the score, and sets the activity result. In
 * review mode, the server's answers are shown read-only and the button only finishes.
 */
package com.galdavia.lms.ombook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.QuizRecordType;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.fragment.BaseFragment;
import com.galdavia.lms.db.Question;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.api.LmsAPI;
import com.galdavia.network.model.response.SubmitQuizResponse;
import com.galdavia.network.model.response.TakeQuizResponse;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A chapter's quiz or assignment one question at a time (ScreenType.TAKE_QUIZ), or a submitted one
 * with its answers. A submission returns RESULT_OK with KEY_OMBOOK_ASSIGENMENT_SUBMIT.
 */
public class TakeQuizFragment extends BaseFragment {
    /**
     * Question i and options i describe the same question. They are filled together in updateData.
     */
    private final List<Question> questions = new ArrayList<>();
    private final List<List<String>> options = new ArrayList<>();
    private TextView tvQuestion;
    private TextView tvResult;
    private RadioGroup rgOptions;
    private Button btnNext;
    /**
     * Kept as text for the request, but parsed as an int when questions are stored, so it must be
     * numeric.
     */
    private String quizId;
    /**
     * True when the record type is SUBMITTED. Options are then disabled and the last button
     * finishes instead of submitting.
     */
    private boolean review;
    /**
     * Set only after a successful submit, so the final tap then finishes the activity.
     */
    private boolean submitted;
    /**
     * Position of the question currently shown.
     */
    private int index;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_take_quiz;
    }

    @Override
    protected void initViews(View view) {
        tvQuestion = view.findViewById(R.id.tvQuestion);
        tvResult = view.findViewById(R.id.tvResult);
        rgOptions = view.findViewById(R.id.rgOptions);
        btnNext = view.findViewById(R.id.btnNext);
        quizId = getArguments().getString("KEY_QUIZ_ID");
        review = getArguments().getInt("KEY_QUIZ_RECORD_TYPE") == QuizRecordType.SUBMITTED.getType();
        setTitle(getArguments().getString("KEY_TITLE"));
        setSubTitle(getArguments().getString("KEY_SUB_TITLE"));
        // Before the last question the button advances. On the last one it finishes or submits.
        // For example, with 3 questions at index 2, the first tap submits and, once submitted, the
        // next tap finishes.
        btnNext.setOnClickListener(v -> {
            if (index < questions.size() - 1)
                show(index + 1);
            else if (review || submitted)
                getActivity().finish();
            else
                submit();
        });
        requestAPICall();
    }

    @Override
    protected void requestAPICall() {
        showActivityProgress();
        new LmsAPI.Builder<>(APIEndpoint.TAKE_QUIZ, TakeQuizResponse.class).setParam("quiz_id", quizId).setListener(new SMAVolleyListener<TakeQuizResponse>() {
            @Override
            public void onResponse(TakeQuizResponse response) {
                hideActivityProgress();
                // Only status 1 counts as success. Any other status shows its error description.
                if (response.getStatus() == 1)
                    updateData(response);
                else
                    showShortToast(response.getError_description());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideActivityProgress();
                showShortToast(error);
            }
        }).build().execute();
    }

    @Override
    protected void updateData(Object data) {
        TakeQuizResponse response = (TakeQuizResponse) data;
        // Stored rows for this quiz are deleted first, so answers saved in an earlier visit are
        // not read back.
        SugarRecord.deleteAll(Question.class, "quizid = ?", quizId);
        for (TakeQuizResponse.QuizQuestion item : response.getQuestions()) {
            Question question = new Question();
            question.setQuizid(Integer.parseInt(quizId));
            question.setQid(item.getId());
            // Index is the 0-based position, taken before the add. The report shows it plus one.
            question.setIndex(questions.size());
            question.setQuestion(item.getText());
            // In review, the server's answer for this question id is stored so show can check it.
            if (review && response.getAnswers() != null)
                question.setAnswer(answer(item.getId(), response.getAnswers().get("" + item.getId())));
            question.save();
            questions.add(question);
            options.add(item.getOptions());
        }
        // A quiz with no questions shows nothing.
        if (!questions.isEmpty())
            show(0);
    }

    private void show(int i) {
        index = i;
        final Question question = questions.get(i);
        tvQuestion.setText((i + 1) + ". " + question.getQuestion());
        List<String> chosen = chosen(question);
        // The old listener is removed first. Otherwise check() below would fire it and save this
        // question's stored answer onto the previously shown question.
        rgOptions.setOnCheckedChangeListener(null);
        rgOptions.removeAllViews();
        for (String option : options.get(i)) {
            RadioButton button = new RadioButton(getActivity());
            button.setText(option);
            button.setEnabled(!review);
            rgOptions.addView(button);
            // Options are matched to the stored answer by their text.
            if (chosen.contains(option))
                rgOptions.check(button.getId());
        }
        rgOptions.setOnCheckedChangeListener((group, id) -> {
            // Each pick replaces the answer with a single-element list keyed by question id and
            // saves the row at once.
            question.setAnswer(answer(question.getQid(), Collections.singletonList(((RadioButton) group.findViewById(id)).getText().toString())));
            question.save();
        });
        // On the last question the label is Done in review and Submit otherwise.
        btnNext.setText(i < questions.size() - 1 ? R.string.quiz_next : review ? R.string.quiz_done : R.string.quiz_submit);
    }

    private static TakeQuizResponse.AnswerMap answer(int qid, List<String> chosen) {
        TakeQuizResponse.AnswerMap map = new TakeQuizResponse.AnswerMap();
        map.setAnswers(Collections.singletonMap("" + qid, chosen));
        return map;
    }

    /**
     * Never returns null. A question with no answer map, or no entry for its id, gives an empty
     * list.
     */
    private static List<String> chosen(Question question) {
        TakeQuizResponse.AnswerMap map = question.getAnswer();
        List<String> list = map == null ? null : map.getAnswers().get("" + question.getQid());
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Sends every question's answer; one left unanswered goes as an empty list, marked and
     * reported as not attempted.
     */
    private void submit() {
        // LinkedHashMap keeps the questions in display order in the JSON sent.
        Map<String, List<String>> answers = new LinkedHashMap<>();
        final StringBuilder report = new StringBuilder();
        for (Question question : questions) {
            List<String> chosen = chosen(question);
            question.setAttemptstat((chosen.isEmpty() ? Question.AttemptState.NOT_ATTEMPTED : Question.AttemptState.ATTEMPTED).getType());
            question.save();
            // The report lists each unanswered question by its 1-based number and stored attempt
            // state.
            if (chosen.isEmpty())
                report.append(getString(R.string.quiz_question_state, question.getIndex() + 1, question.getAttemptstat())).append('\n');
            answers.put("" + question.getQid(), chosen);
        }
        TakeQuizResponse.AnswerMap map = new TakeQuizResponse.AnswerMap();
        map.setAnswers(answers);
        showActivityProgress();
        new LmsAPI.Builder<>(APIEndpoint.SUBMIT_QUIZ, SubmitQuizResponse.class).setPost().setParam("quiz_id", quizId)
                .setParam("answers", APIUtil.createJsonFromModel(map)).setListener(new SMAVolleyListener<SubmitQuizResponse>() {
            @Override
            public void onResponse(SubmitQuizResponse response) {
                hideActivityProgress();
                // On a failed status, submitted stays false, so tapping Submit again resends.
                if (response.getStatus() != 1) {
                    showShortToast(response.getError_description());
                    return;
                }
                submitted = true;
                // The assignment flag decides whether a confirmation or the score line is appended
                // to the report.
                boolean assignment = getArguments().getInt("KEY_OMBOOK_ASSIGENMENT") == ScreenType.OMBOOK_ASSIGENMENT.getType();
                report.append(assignment ? getString(R.string.quiz_assignment_submitted) : getString(R.string.quiz_score, "" + response.getScore(), "" + response.getMax_score()));
                tvResult.setText(report);
                tvResult.setVisibility(View.VISIBLE);
                tvQuestion.setVisibility(View.GONE);
                rgOptions.setVisibility(View.GONE);
                btnNext.setText(R.string.quiz_done);
                // Only the result is set here. The activity closes when Done is tapped.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_OMBOOK_ASSIGENMENT_SUBMIT", response.getOmbook_access_details()));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideActivityProgress();
                showShortToast(error);
            }
        }).build().execute();
    }
}
