// Blogs: blog list and blog details (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

final class BlogApi {

    static void register(StubServer s) {
        s.route("/apis/blog/list/", c -> {
            c.user();
            return map("status", 1, "blog_list", s.data.path("blogs"));
        });
        // Related posts are the other posts sharing a tag with this one.
        s.route("/apis/blog/details/", c -> {
            c.user();
            ObjectNode b = s.find("blogs", "id", c.param("id"));
            if (b == null) return map("status", 0, "error_description", "This post is not available.");
            List<Object> related = new ArrayList<>();
            for (JsonNode o : s.data.path("blogs")) {
                boolean shared = false;
                for (JsonNode t : o.path("tags")) shared |= b.path("tags").toString().contains(t.toString());
                if (o != b && shared)
                    related.add(map("id", o.path("id").asLong(), "title", o.path("title").asText(), "cover_photo", o.path("blog_cover_photo").asText()));
            }
            ObjectNode detail = StubServer.JSON.createObjectNode();
            detail.putAll(b);
            detail.put("related_blogs", StubServer.JSON.valueToTree(related));
            return map("status", 1, "blog_detail", detail);
        });
    }
}
