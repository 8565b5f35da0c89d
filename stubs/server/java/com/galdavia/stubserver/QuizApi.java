// Course book pages: chapter quizzes and assignments, questions, submissions, practice uploads (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galdavia.stubserver.StubServer.map;

/**
 * quizzes[] by quiz_id (a chapter's completion_refrence): a quiz has an answer key, an assignment
 * none (a teacher evaluates it). The user keeps quiz_records.<quiz_id>, content_access.<cid> and
 * practice_recordings[] (with the file).
 */
final class QuizApi {

    static void register(StubServer s) {
        Map<String, Object> none = map("status", 0, "error_description", "This module has no quiz");
        s.route("/apis/ombook-assessment-details/", c -> {
            ObjectNode q = s.find("quizzes", "quiz_id", c.param("quiz_id"));
            if (q == null)
                return none;
            JsonNode r = c.user().path("quiz_records").path(q.path("quiz_id").asText());
            int score = r.path("score").asInt(), attempts = r.path("attempts").asInt(), pass = q.path("pass_mark").asInt();
            boolean pending = r.path("pending").asBoolean(), passed = score >= pass;
            String type = attempts == 0 ? "criteria" : pending ? "evaluating_criteria"
                    : passed || attempts >= q.path("attempts").asInt() ? "view_criteria" : "attempt_criteria";
            String msg = attempts == 0 ? "" : pending ? "Your teacher will evaluate your submission." : passed ? "Well done!" : "You scored " + score + "%. The pass mark is " + pass + "%.";
            return map("status", 1, "ombook_quiz", map("title", q.path("title"), "introduction", q.path("introduction"), "message", q.path("message"),
                    "msg", msg, "time_limit", q.path("time_limit"), "btn_str", attempts == 0 ? q.path("btn_str").asText() : "Try again",
                    "no_of_questions", q.path("questions").size(), "type", type, "score", score, "attempts_info", passed ? "" + attempts : "-1"));
        });
        s.route("/apis/show-assessment/", c -> {
            ObjectNode q = s.find("quizzes", "quiz_id", c.param("quiz_id"));
            if (q == null)
                return none;
            List<Object> list = new ArrayList<>();
            for (JsonNode x : q.path("questions"))
                list.add(map("id", x.path("id"), "text", x.path("text"), "options", x.path("options")));
            return map("status", 1, "questions", list, "answers", c.user().path("quiz_records").path(q.path("quiz_id").asText()).get("answers"));
        });
        s.route("/apis/users-assessment-submit/", c -> {
            ObjectNode q = s.find("quizzes", "quiz_id", c.param("quiz_id"));
            if (q == null)
                return none;
            ObjectNode u = c.user(), r = u.with("quiz_records").with(q.path("quiz_id").asText());
            JsonNode answers = StubServer.JSON.readTree(c.param("answers")).path("answers");
            int right = 0, n = q.path("questions").size();
            boolean pending = false;
            for (JsonNode x : q.path("questions")) {
                JsonNode given = answers.path(x.path("id").asText());
                pending |= !x.has("answer");
                if (given.size() == 1 && given.get(0).asText().equals(x.path("answer").asText()))
                    right++;
            }
            r.put("answers", answers);
            r.put("attempts", r.path("attempts").asInt() + 1);
            r.put("pending", pending);
            r.put("score", right * 100 / n);
            ObjectNode a = u.with("content_access").with(q.path("cid").asText());
            a.put("pendingevaluation", pending);
            if (!pending && right * 100 / n >= q.path("pass_mark").asInt())
                a.put("completed", true);
            return map("status", 1, "score", right, "max_score", n, "ombook_access_details",
                    map("is_completed", a.path("completed").asBoolean(), "is_pending_evaluation", pending));
        });
        s.route("/apis/upload-practice-recording/", c -> {
            StubServer.Part f = c.parts().get("file");
            if (f == null)
                return map("status", 0, "error_description", "No recording received");
            ObjectNode u = c.user();
            ArrayNode list = u.has("practice_recordings") ? (ArrayNode) u.get("practice_recordings") : u.putArray("practice_recordings");
            Map<String, Object> record = map("id", list.size() + 1, "ombook_id", c.paramInt("ombook_id"), "cid", c.param("cid"), "pid", c.param("pid"),
                    "file_name", f.filename, "size", f.bytes.length);
            ObjectNode stored = StubServer.JSON.valueToTree(record);
            stored.put("file", f.bytes);
            list.add(stored);
            return map("status", 1, "message", "Recording " + record.get("id") + " saved: " + f.filename + ", " + f.bytes.length + " bytes", "record", record);
        });
    }
}
