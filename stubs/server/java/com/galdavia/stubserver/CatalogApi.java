// Catalog: categories, courses, course details and contents (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

final class CatalogApi {

    static void register(StubServer s) {
        JsonNode catalog = s.data.path("catalog");
        s.route("/apis/get_catalog/", c -> {
            c.user();
            return map("status", 1, "type", catalog.path("type").asInt(), "category", catalog.path("categories"), "courses", courses(catalog, null));
        });
        s.route("/apis/get_category_courses/", c -> {
            c.user();
            return map("status", 1, "type", 2, "courses", courses(catalog, c.param("category_id")));
        });
        s.route("/apis/get_course_details/", c -> {
            c.user();
            ObjectNode course = course(catalog, c.param("course_id"));
            if (course == null) return map("status", 0, "error_description", "Course not found");
            ObjectNode data = (ObjectNode) StubServer.JSON.readTree(course.toString());
            List<Object> toc = new ArrayList<>(), pack = new ArrayList<>();
            for (JsonNode chapter : course.path("chapters")) toc.add(map("title", chapter.path("title")));
            for (JsonNode id : course.path("pack")) pack.add(map("id", id, "title", course(catalog, id.asText()).path("title")));
            data.remove("chapters");
            data.put("toc", StubServer.JSON.valueToTree(toc));
            data.put("pack_course_list", StubServer.JSON.valueToTree(pack));
            return map("status", 1, "data", data);
        });
        s.route("/apis/course_toc/", c -> {
            c.user();
            ObjectNode course = course(catalog, c.param("course_id"));
            if (course == null) return map("status", 0, "error_description", "Course not found");
            return map("status", 1, "chapter_list", course.has("chapters") ? course.get("chapters") : new ArrayList<>());
        });
    }

    static ObjectNode course(JsonNode catalog, String id) {
        for (JsonNode n : catalog.path("courses")) if (n.path("id").asText().equals(id)) return (ObjectNode) n;
        return null;
    }

    /** The list rows of the courses (of one category when given): the lowest batch price, -1 without batches. */
    static List<Object> courses(JsonNode catalog, String categoryId) {
        List<Object> list = new ArrayList<>();
        for (JsonNode n : catalog.path("courses")) {
            if (categoryId != null && !n.path("category").asText().equals(categoryId)) continue;
            JsonNode cheapest = null, category = null;
            for (JsonNode e : n.path("enroll"))
                if (cheapest == null || e.path("batch_price").asLong() < cheapest.path("batch_price").asLong()) cheapest = e;
            for (JsonNode k : catalog.path("categories")) if (k.path("id").equals(n.path("category"))) category = k;
            list.add(map("id", n.path("id"), "category", n.path("category"), "category_title", category == null ? "" : category.path("title"),
                    "sub_category_title", n.path("sub_category_title"), "title", n.path("title"), "name", n.path("title"), "image", n.path("image"),
                    "price", cheapest == null ? -1 : cheapest.path("batch_price").asLong(),
                    "currency", cheapest == null ? "" : cheapest.path("batch_currency"), "display_as_free", n.path("display_as_free").asInt()));
        }
        return list;
    }
}
