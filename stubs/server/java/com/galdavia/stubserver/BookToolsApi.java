// Course book tools: teachers' notes, class recordings, chapter files to download (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

/**
 * book_tools.teacher_notes.<course id> is the HTML of a course's notes; book_tools.recordings.<schedule
 * id> the address of a class's recording.
 */
final class BookToolsApi {

    static void register(StubServer s) {
        s.route("/apis/teachers-note/", c -> {
            String notes = s.data.path("book_tools").path("teacher_notes").path(course(s, c).path("course_id").asText()).asText();
            return notes.isEmpty() ? map("status", 0, "error_description", "This course has no teacher notes") : map("status", 1, "teacher_notes", notes);
        });
        // The course's classes that are over (day < 0) and have a recording.
        s.route("/apis/schedule-details/", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonNode cl : course(s, c).path("schedule")) {
                JsonNode url = s.data.path("book_tools").path("recordings").path(cl.path("schedule_id").asText());
                if (cl.path("day").asInt() < 0 && url.isTextual())
                    list.add(map("batch_name", cl.path("batch_name"), "class_no", cl.path("class_no"), "url", url.asText()));
            }
            return map("status", 1, "schedule_details", list);
        });
        // A voice-over file, public as media are: its bytes name the page whose voice it is.
        s.route("/media/ombook/*", c -> {
            for (JsonNode b : s.data.path("ombooks"))
                for (JsonNode p : b.path("pages"))
                    if (c.path().equals(p.path("voice").asText()))
                        return new StubServer.Download("audio/mpeg", ("voice-over of " + p.path("pid").asText()).getBytes(StandardCharsets.UTF_8));
            throw new java.io.FileNotFoundException(c.path());
        });
    }

    /** One of the user's courses by course_id, else an empty node. */
    private static JsonNode course(StubServer s, StubServer.Call c) throws StubServer.Refused {
        String uid = c.user().path("id").asText();
        JsonNode course = s.find("courses", "course_id", c.param("course_id"));
        return course != null && course.path("progress").has(uid) ? course : StubServer.JSON.createObjectNode();
    }
}
