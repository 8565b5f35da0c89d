/*
 * Robolectric tests for book 1005 of course 14: a chapter quiz, an assignment that a teacher
 * evaluates, a practice video recording, and the file upload client on its own. Each test starts a
 * stub server and signs in. `open` saves the course and launches the reader at a given page,
 * keeping it in `book`. The quiz and recorder screens are taken from the reader, driven by tapping
 * visible text, and their results are handed back by hand with `receiveResult`, since Robolectric
 * does not deliver them. `camera` checks that a video capture was requested and answers it.
 */
package com.galdavia.lms.ombook;

import static com.galdavia.lms.TestSupport.visibleTexts;
import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombookchapter;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.db.Question;
import com.galdavia.lms.ombook.activity.OmbookActivity;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.network.api.UploadFileApi;
import com.galdavia.network.model.response.PracticeRecordingResponse;
import com.galdavia.network.model.response.SubmitQuizResponse;
import com.galdavia.stubserver.StubServer;
import com.orm.SugarRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Book 1005 of course 14: a chapter quiz (c51), an assignment (c52) and a practice page. */
@RunWith(RobolectricTestRunner.class)
public class QuizPracticeTest {
    private StubServer server;
    /**
     * The reader from the latest `open`, used to start the quiz and recorder screens and to
     * receive their results.
     */
    private Activity book;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "student@demo.test");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void takingTheQuizScoresItAndCompletesTheModule() throws Exception {
        // Page p512 of chapter c51 is the quiz's intro page; its texts name the next module, the
        // question count, the time and the pass mark.
        open("p512", "c51");
        assertTrue(waitFor(() -> visibleTexts(book).contains("Start Quiz")));
        assertTrue(visibleTexts(book).containsAll(Arrays.asList("End of Notes and rests", "Next module: Your first melody", "2 questions", "10 mins",
                "Score 50% or more to complete the module.")));
        book.findViewById(R.id.startQuiz).performClick();
        Activity quiz = TestSupport.next(book);
        assertTrue(waitFor(() -> visibleTexts(quiz).contains("1. How many beats does a half note last?")));
        // One option is tapped per question, then "Submit"; the score "1.0 / 2.0" shows that one
        // of the two picked answers counted.
        tap(quiz, "Two");
        tap(quiz, "Next");
        tap(quiz, "Half rest");
        tap(quiz, "Submit");
        assertTrue(waitFor(() -> visibleTexts(quiz).contains("Your score: 1.0 / 2.0")));
        tap(quiz, "Done");
        assertTrue(quiz.isFinishing());
        // The quiz's own intent serves as the request intent when its result is fed back into the
        // reader.
        shadowOf(book).receiveResult(quiz.getIntent(), shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        // 1.0 out of 2.0 is 50.0%, which meets "Score 50% or more", so the reader offers "Complete
        // module" and the stored chapter c51 is marked completed.
        assertTrue(waitFor(() -> visibleTexts(book).containsAll(Arrays.asList("View Submission", "Your score: 50.0%", "Complete module"))));
        assertTrue(chapter("c51").isCompleted());
    }

    @Test
    public void anUnansweredAssignmentIsReportedNotAttemptedAndAwaitsEvaluation() throws Exception {
        open("p522", "c52");
        assertTrue(waitFor(() -> visibleTexts(book).contains("Start Assignment")));
        book.findViewById(R.id.startQuiz).performClick();
        Activity quiz = TestSupport.next(book);
        assertTrue(waitFor(() -> visibleTexts(quiz).contains("Submit")));
        tap(quiz, "Submit");
        // The expected text keeps the spelling "havent" exactly as displayed.
        assertTrue(waitFor(() -> visibleTexts(quiz).contains("Question 1: You havent attempted this question\nSubmitted. Your teacher will evaluate it.")));
        // The result intent carries the submission state: pending evaluation and not completed.
        SubmitQuizResponse.OmbookAccessAetails state = (SubmitQuizResponse.OmbookAccessAetails) shadowOf(quiz).getResultIntent()
                .getSerializableExtra("KEY_OMBOOK_ASSIGENMENT_SUBMIT");
        assertTrue(state.is_pending_evaluation());
        assertFalse(state.is_completed());
        // Each stored question of quiz 702 is recorded as not attempted.
        for (Question row : SugarRecord.find(Question.class, "quizid = ?", "702"))
            assertEquals(Question.AttemptState.NOT_ATTEMPTED.getType(), row.getAttemptstat());
        // The result code is passed as `RESULT_OK` explicitly, rather than read from the quiz.
        shadowOf(book).receiveResult(quiz.getIntent(), Activity.RESULT_OK, shadowOf(quiz).getResultIntent());
        assertTrue(waitFor(() -> visibleTexts(book).contains("Your teacher will evaluate your submission.")));
        // The start button becomes invisible while the submission awaits evaluation.
        assertEquals(View.INVISIBLE, book.findViewById(R.id.startQuiz).getVisibility());
        assertTrue(chapter("c52").isPendingevaluation());
    }

    @Test
    public void aPracticeRecordingIsUploadedOnlyWhenTheCameraReturnsAVideo() throws Exception {
        open("p521", "c52");
        assertTrue(waitFor(() -> visibleTexts(book).contains("Sing the scale")));
        book.findViewById(R.id.startRecording).performClick();
        Activity recorder = TestSupport.next(book);
        // A cancelled capture with no data produces no upload, only the "No video recorded"
        // message.
        camera(recorder, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> visibleTexts(recorder).contains("No video recorded")));
        File video = File.createTempFile("take", ".mp4");
        // An 8-byte file, so the server's reply can be checked against a known size.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        tap(recorder, "Record again");
        camera(recorder, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The server reports the file as `practice_p521.mp4`, a name built from the page id rather
        // than the temp file's name, with 8 bytes.
        assertTrue(waitFor(() -> visibleTexts(recorder).contains("Recording 1 saved: practice_p521.mp4, 8 bytes")));
    }

    @Test
    public void aFileWithoutExtensionIsUploadedAsPlainBytes() throws Exception {
        // An empty suffix gives a file name with no extension; the two null arguments to `addFile`
        // leave the other file details unset, and the server echoes back the real file name and
        // its 3 bytes.
        File notes = File.createTempFile("notes", "");
        Files.write(notes.toPath(), new byte[]{1, 2, 3});
        // A one-element array lets the listener hand its message or error text back to the test.
        String[] answer = new String[1];
        new UploadFileApi<PracticeRecordingResponse>(RuntimeEnvironment.getApplication()).addField("ombook_id", "1005").addField("cid", "c52")
                .addField("pid", "p521").addFile("file", null, null, notes).addHeader("Cookie", APIUtil.getSessionCookie())
                .setUrl(APIEndpoint.UPLOAD_PRACTICE_RECORDING.getURL()).setResponseClass(PracticeRecordingResponse.class)
                .setListener(new UploadFileApi.UploadResponseListener<PracticeRecordingResponse>() {
                    @Override
                    public void onSuccess(PracticeRecordingResponse response) {
                        answer[0] = response.getMessage();
                    }

                    @Override
                    public void onError(Exception e) {
                        answer[0] = e.toString();
                    }
                }).upload();
        // The test waits until either callback has filled the array; an error fails the
        // `assertEquals` below with the exception text.
        assertTrue(waitFor(() -> answer[0] != null));
        assertEquals("Recording 1 saved: " + notes.getName() + ", 3 bytes", answer[0]);
    }

    /** Opens book 1005 at the page, as the table of contents does. */
    private void open(String pid, String cid) {
        // A course with id 14 and access granted is saved before launch; the page extra makes the
        // reader open at that page.
        Course course = new Course();
        course.setCourseid(14);
        course.setTitle("Music Theory");
        course.setHas_access(true);
        course.save();
        Ombookpage page = new Ombookpage();
        page.setPid(pid);
        page.setCid(cid);
        book = Robolectric.buildActivity(OmbookActivity.class, new Intent(RuntimeEnvironment.getApplication(), OmbookActivity.class)
                .putExtra("SCREEN_TYPE", ScreenType.OMBOOK.getType()).putExtra("KEY_COURSE", course).putExtra("KEY_OMBOOK_ID", 1005)
                .putExtra("KEY_OMBOOKPAGE", page)).setup().get();
    }

    private static Ombookchapter chapter(String cid) {
        // Takes the first stored chapter with this cid, throwing `IndexOutOfBoundsException` if
        // there is none.
        return SugarRecord.find(Ombookchapter.class, "cid = ?", cid).get(0);
    }

    /** The camera the recorder asked for answers with the result. */
    private static void camera(Activity recorder, int result, Intent data) {
        // Takes the next activity the recorder started for a result, checks that it asks for a
        // video capture, then replies to that same intent with the given result and data.
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        shadowOf(recorder).receiveResult(capture.intent, result, data);
    }

    private static void tap(Activity activity, String text) {
        // Throws `NullPointerException` if no shown view carries the text.
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        // Unlike the search in `BookToolsTest`, a match must also be shown (the view and all its
        // ancestors visible), so hidden views with the same text are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }
}
