// Profile and settings: leaderboard and points, logout (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galdavia.stubserver.StubServer.map;

final class ProfileApi {

    static void register(StubServer s) {
        // The leaderboard entries by points, highest first, named from the users; the signed-in user's own points.
        s.route("/apis/gamification-leaderboard/", c -> {
            String me = c.user().path("id").asText();
            int points = 0;
            List<Map<String, Object>> board = new ArrayList<>();
            for (JsonNode e : s.data.path("leaderboard")) {
                board.add(map("name", s.find("users", "id", e.path("user_id").asText()).path("name").asText(), "points", e.path("points").asInt()));
                if (e.path("user_id").asText().equals(me)) points = e.path("points").asInt();
            }
            board.sort((a, b) -> (Integer) b.get("points") - (Integer) a.get("points"));
            return map("status", 1, "points", points, "leaderboard", board);
        });
        s.route("/apis/logout/", c -> {
            c.user();
            s.sessions.remove(c.sessionId());
            return map("status", 1);
        });
    }
}
