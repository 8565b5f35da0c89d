// Teacher: batches, their tabs, teach kits (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

final class TeacherApi {

    static void register(StubServer s) {
        s.route("/apis/instructor-app/course-batches/", c -> {
            List<Object> batches = new ArrayList<>();
            for (JsonNode b : where(s, "batches", "course_id", c.param("course_id")))
                if (b.path("teacher").equals(c.user().path("id"))) batches.add(b);
            return map("status", 1, "data", batches);
        });
        // The chapters of the course's books, each covered or not by the batch.
        s.route("/apis/instructor-app/course-topics/", c -> {
            String covered = batch(s, c).path("covered_chapters").toString();
            List<Object> topics = new ArrayList<>();
            for (JsonNode book : where(s.data.path("ombooks"), "course_id", c.param("course_id")))
                for (JsonNode ch : book.path("chapters"))
                    topics.add(map("title", ch.path("title"), "covered", covered.contains(ch.path("cid").toString()) ? 1 : 0));
            return map("status", 1, "data", topics);
        });
        // The course's classes of the batch (by batch name), "day" days from today.
        s.route("/apis/instructor-app/schedules/", c -> {
            List<Object> classes = new ArrayList<>();
            for (JsonNode cl : where(course(s, c).path("schedule"), "batch_name", batch(s, c).path("title").asText()))
                classes.add(map("class_no", cl.path("class_no"), "start_time", LocalDate.now().plusDays(cl.path("day").asInt()).toString()));
            return map("status", 1, "data", classes);
        });
        s.route("/apis/instructor-app/course-content/", c -> {
            c.user();
            List<Object> books = new ArrayList<>();
            for (JsonNode book : where(s.data.path("ombooks"), "course_id", c.param("course_id")))
                books.add(map("id", book.path("ombook_id"), "title", book.path("title"), "version", book.path("version")));
            return map("status", 1, "data", books);
        });
        s.route("/apis/instructor-app/batch-learners/", c -> {
            List<Object> learners = new ArrayList<>();
            for (JsonNode id : batch(s, c).path("learners"))
                learners.add(map("title", s.find("users", "id", id.asText()).path("name"), "progress", course(s, c).path("progress").path(id.asText())));
            return map("status", 1, "data", learners);
        });
        s.route("/apis/instructor-app/teachkits/", c -> {
            c.user();
            List<Object> kits = new ArrayList<>();
            for (JsonNode k : where(s, "teachkits", "course_id", c.param("course_id")))
                kits.add(map("id", k.path("id"), "lesson_no", k.path("lesson_no"), "title", k.path("title"), "topics_covered", k.path("topics_covered"),
                        "version", k.path("version"), "total_pages", k.path("slides").size()));
            return map("status", 1, "data", kits);
        });
        // The kit with its topics as a list and each slide with the address of its file.
        s.route("/apis/instructor-app/teachkit-details/", c -> {
            c.user();
            ObjectNode kit = (ObjectNode) StubServer.JSON.readTree(where(s, "teachkits", "id", c.param("teachkit_id")).get(0).toString());
            for (JsonNode slide : kit.path("slides"))
                ((ObjectNode) slide).put("url", "/media/teachkit/" + kit.path("id") + "/" + slide.path("pid").asText());
            kit.put("topics_covered", StubServer.JSON.valueToTree(Arrays.asList(kit.path("topics_covered").asText().split(", "))));
            kit.put("status", 1);
            return kit;
        });
        // A slide's file, /media/teachkit/<kit>/<pid>: its number and title.
        s.route("/media/teachkit/*", c -> {
            String[] p = c.path().split("/");
            JsonNode slide = where(where(s, "teachkits", "id", p[3]).get(0).path("slides"), "pid", p[4]).get(0);
            return ("Slide " + slide.path("pno").asText() + ": " + slide.path("title").asText()).getBytes();
        });
    }

    private static List<JsonNode> where(JsonNode list, String field, String value) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode n : list)
            if (n.path(field).asText().equals(value)) found.add(n);
        return found;
    }

    private static List<JsonNode> where(StubServer s, String list, String field, String value) {
        return where(s.data.path("teacher").path(list), field, value);
    }

    private static JsonNode course(StubServer s, StubServer.Call c) {
        return s.find("courses", "course_id", c.param("course_id"));
    }

    /** The signed-in teacher's batch batch_id of the course, or an empty node (no batch). */
    private static JsonNode batch(StubServer s, StubServer.Call c) throws Exception {
        for (JsonNode b : where(s, "batches", "id", c.param("batch_id")))
            if (b.path("course_id").asText().equals(c.param("course_id")) && b.path("teacher").equals(c.user().path("id"))) return b;
        c.user();
        return StubServer.JSON.createObjectNode();
    }
}
