// Course book: book details and content-access sync (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

/**
 * The user's state: users[].content_access.<cid> = {timespend, completed, pendingevaluation}. A chapter closing with
 * MCC_TIME (502) completes once its seconds reach mcc_time, with MCC_CHECKBOX (501) when
 * complete_module names it. An accepted complete_course sets the user's course progress to 100.
 * Locked chapters send no pages.
 */
final class OmbookApi {

    static void register(StubServer s) {
        s.route("/apis/ombook-details/", c -> {
            ObjectNode b = book(s, c);
            if (b == null)
                return map("status", 0, "course_removed", true, "error_description", "This course is no longer assigned to you");
            if (!b.path("has_access").asBoolean())
                return map("status", 1, "has_access", false, "access_info", b.path("access_info").asText());
            List<JsonNode> pages = new ArrayList<>();
            for (JsonNode p : b.path("pages"))
                if (chapter(b, p.path("cid").asText()).path("locktype").asInt() == 0) pages.add(p);
            return map("status", 1, "has_access", true, "ombook", map("ombookid", b.path("ombook_id"), "title", b.path("title"),
                    "version", b.path("version"), "course_traversal", b.path("course_traversal")),
                    "chapters", b.path("chapters"), "pages", pages, "timespend", access(b, c.user()));
        });
        s.route("/apis/sync-users-content-access/", c -> {
            ObjectNode b = book(s, c);
            if (b == null)
                return map("status", 0, "course_removed", true, "error_description", "This course is no longer assigned to you");
            boolean all = true;
            for (JsonNode ch : b.path("chapters")) {
                String cid = ch.path("cid").asText(), sent = c.param("chap_" + cid);
                ObjectNode a = c.user().with("content_access").with(cid);
                if (sent != null)
                    a.put("timespend", Math.max(a.path("timespend").asLong(), Long.parseLong(sent)));
                int type = 0;
                for (JsonNode p : b.path("pages"))
                    if (p.path("cid").asText().equals(cid) && (p.path("ptype").asInt() == 501 || p.path("ptype").asInt() == 502)) type = p.path("ptype").asInt();
                if (type == 502 ? a.path("timespend").asLong() >= ch.path("mcc_time").asLong() : type == 501 && cid.equals(c.param("complete_module")))
                    a.put("completed", true);
                all &= a.path("completed").asBoolean();
            }
            if (c.param("complete_course") != null && !all)
                return map("status", 0, "error_description", "Please complete every module first");
            if (c.param("complete_course") != null)
                s.find("courses", "course_id", b.path("course_id").asText()).with("progress").put(c.user().path("id").asText(), 100);
            return map("status", 1, "timespend", access(b, c.user()), "course_completed", c.param("complete_course") != null);
        });
        s.route("/apis/display-scorm/*", c -> {
            c.user();
            for (JsonNode b : s.data.path("ombooks"))
                for (JsonNode p : b.path("pages"))
                    if (c.path().endsWith("/" + p.path("pid").asText())) return new StubServer.Download("text/html", p.path("content").asText().getBytes(StandardCharsets.UTF_8));
            return map("status", 0, "error_description", "Not found");
        });
    }

    /** The book (by ombook_id, else course_id), or null when the user is not assigned to it. */
    private static ObjectNode book(StubServer s, StubServer.Call c) throws StubServer.Refused {
        ObjectNode b = s.find("ombooks", "ombook_id", c.param("ombook_id"));
        if (b == null)
            b = s.find("ombooks", "course_id", c.param("course_id"));
        for (JsonNode id : b == null ? StubServer.JSON.createArrayNode() : b.path("users"))
            if (id.asLong() == c.user().path("id").asLong()) return b;
        return null;
    }

    private static JsonNode chapter(ObjectNode b, String cid) {
        for (JsonNode ch : b.path("chapters"))
            if (ch.path("cid").asText().equals(cid)) return ch;
        return StubServer.JSON.createObjectNode();
    }

    /** As the app's Chaptertimespend rows. */
    private static List<Object> access(ObjectNode b, ObjectNode u) {
        List<Object> list = new ArrayList<>();
        for (JsonNode ch : b.path("chapters")) {
            JsonNode a = u.path("content_access").path(ch.path("cid").asText());
            list.add(map("cid", ch.path("cid").asText(), "timespend", a.path("timespend").asLong(), "mcc_time", ch.path("mcc_time").asLong(),
                    "completed", a.path("completed").asBoolean(), "pendingevaluation", a.path("pendingevaluation").asBoolean()));
        }
        return list;
    }
}
