// Notifications: the user's notifications and marking them opened (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

final class NotificationApi {

    static void register(StubServer s) {
        s.route("/pushnotification/my-notifications/", c -> {
            List<JsonNode> mine = new ArrayList<>();
            for (JsonNode n : s.data.path("notifications"))
                if (n.path("user_id").asLong() == c.user().path("id").asLong()) mine.add(n);
            return map("status", 1, "notifications", mine);
        });
        // Marks the user's notifications in notification_ids as opened: they list as read afterwards.
        s.route("/pushnotification/update_received_status/", c -> {
            long user = c.user().path("id").asLong();
            for (String id : c.paramList("notification_ids")) {
                ObjectNode n = s.find("notifications", "id", id);
                if (n != null && n.path("user_id").asLong() == user) n.put("read", 1);
            }
            return map("status", 1);
        });
        // The notices' images: a plain gold square.
        s.route("/media/lms/img/*", c -> new StubServer.Download("image/gif",
                Base64.getDecoder().decode("R0lGODlhAQABAIAAAP/BBwAAACwAAAAAAQABAAACAkQBADs=")));
    }
}
