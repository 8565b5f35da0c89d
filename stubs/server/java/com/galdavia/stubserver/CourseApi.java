// My courses: the user's courses, app status, join class (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

final class CourseApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        // The courses whose progress map holds the user; each class is "day" days from now, in the
        // user's time zone, an hour long (today's ends by midnight).
        s.route("/apis/users-course/", c -> {
            ObjectNode user = c.user();
            String uid = user.path("id").asText();
            List<Object> courses = new ArrayList<>();
            for (JsonNode course : s.data.path("courses")) {
                if (!course.path("progress").has(uid)) continue;
                ObjectNode res = StubServer.JSON.createObjectNode();
                res.putAll((ObjectNode) course);
                res.put("progress", course.path("progress").path(uid).asInt());
                res.remove("schedule");
                ArrayNode schedule = res.putArray("schedule_details");
                for (JsonNode cl : course.path("schedule")) {
                    ZonedDateTime[] t = times(user, cl);
                    ObjectNode details = schedule.addObject();
                    details.putAll((ObjectNode) cl);
                    details.put("start_time", TIME.format(t[0]));
                    details.put("end_time", TIME.format(t[1]));
                }
                courses.add(res);
            }
            int unread = 0;
            for (JsonNode n : s.data.path("notifications"))
                if (n.path("user_id").asText().equals(uid) && n.path("read").asInt() == 0) unread++;
            return map("status", 1, "courses", courses, "unread_notifications", unread);
        });
        s.route("/app-status/", c -> {
            c.user();
            JsonNode academy = s.find("academies", "accesscode", c.param("access_code"));
            if (academy == null) return map("status", 0, "error_description", "Invalid access code");
            return map("status", 1, "site_settings", academy);
        });
        // The address of one of the user's classes, from 5 minutes before its start to its end.
        s.route("/apis/join-class/", c -> {
            ObjectNode user = c.user();
            for (JsonNode course : s.data.path("courses"))
                for (JsonNode cl : course.path("schedule"))
                    if (course.path("progress").has(user.path("id").asText()) && cl.path("schedule_id").asInt() == c.paramInt("schedule_id")) {
                        ZonedDateTime[] t = times(user, cl);
                        ZonedDateTime now = ZonedDateTime.now(t[0].getZone());
                        if (now.isBefore(t[0].minusMinutes(5)) || now.isAfter(t[1]))
                            return map("status", 0, "error_description", "This class is not open to join now.");
                        return map("status", 1, "url", c.baseUrl() + "/live/" + cl.path("schedule_id").asInt() + "/");
                    }
            return map("status", 0, "error_description", "Class not found");
        });
    }

    private static ZonedDateTime[] times(JsonNode user, JsonNode cl) {
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of(user.path("timezone").asText())).truncatedTo(ChronoUnit.MINUTES)
                .plusDays(cl.path("day").asInt());
        ZonedDateTime end = start.plusHours(1), midnight = start.truncatedTo(ChronoUnit.DAYS).plusDays(1).minusSeconds(1);
        return new ZonedDateTime[]{start, end.isAfter(midnight) ? midnight : end};
    }
}
