// Assessments: the user's assessments (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;

import java.util.ArrayList;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

final class AssessmentApi {

    static void register(StubServer s) {
        // The signed-in user's assessments across courses.
        s.route("/apis/course-assessments-list/", c -> {
            long user = c.user().path("id").asLong();
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode a : s.data.path("assessments"))
                if (a.path("user_id").asLong() == user) list.add(a);
            return map("status", 1, "assessment_list", list);
        });
    }
}
