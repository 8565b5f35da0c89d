// Sign-in area of the LMS stand-in: academy lookup by access code, login with password and key/salt check,
// sign-up, new password, password change and social sign-in.
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import static com.galdavia.stubserver.StubServer.map;

final class AuthApi {

    static void register(StubServer s) {
        s.route("/app-domain-verification/", c -> {
            JsonNode academy = s.find("academies", "accesscode", c.param("access_code"));
            if (academy == null) return map("status", 0, "error_description", "Invalid access code");
            return map("status", 1, "lms_url", c.baseUrl(), "site_settings", academy);
        });
        s.route("/apis/login/", c -> {
            ObjectNode u = s.find("users", "email", c.param("username"));
            String key = c.param("key"), password = c.param("password");
            if (u == null || key == null || password == null || !md5(key).equalsIgnoreCase(String.valueOf(c.param("salt")))
                    || !u.path("password").asText().equals(password.replace("%20", " ")))
                return map("status", 0, "error_description", "Invalid email or password");
            return signedIn(s, u);
        });
        s.route("/apis/register/", c -> {
            if (s.find("users", "email", c.param("username")) != null)
                return map("status", 0, "error_description", "This email is already registered");
            long id = 0;
            for (JsonNode n : s.data.path("users")) id = Math.max(id, n.path("id").asLong());
            ObjectNode u = StubServer.JSON.valueToTree(map("id", id + 1, "email", c.param("username"), "password", c.param("password"),
                    "name", c.param("first_name") + " " + c.param("last_name"), "photo", "", "usertype", "student", "password_changed", 0, "timezone", "UTC"));
            ((ArrayNode) s.data.get("users")).add(u);
            return signedIn(s, u);
        });
        s.route("/apis/send-new-passwd/", c -> {
            ObjectNode u = s.find("users", "email", c.param("email"));
            if (u == null) return map("status", 0, "error_description", "No account uses this email");
            u.put("password", UUID.randomUUID().toString().substring(0, 10));
            u.put("password_changed", 1);
            return map("status", 1);
        });
        s.route("/apis/password-change/", c -> {
            ObjectNode u = c.user();
            if (!u.path("password").asText().equals(c.param("old_password")))
                return map("status", 0, "error_description", "The current password is wrong");
            u.put("password", c.param("new_password"));
            u.put("password_changed", 0);
            return map("status", 1);
        });
        s.route("/apis/social-authentication/", c -> {
            for (JsonNode u : s.data.path("users"))
                if (c.param("token") != null && u.path("social").path(String.valueOf(c.param("provider"))).asText().equals(c.param("token")))
                    return signedIn(s, (ObjectNode) u);
            return map("status", 0, "error_description", "No account is linked to this sign-in");
        });
    }

    private static Object signedIn(StubServer s, ObjectNode u) {
        return map("status", 1, "session_id", s.newSession(u), "user_id", u.path("id").asLong(),
                "name", u.path("name").asText(), "photo", u.path("photo").asText(), "usertype", u.path("usertype").asText(),
                "password_changed", u.path("password_changed").asInt(), "timezone", u.path("timezone").asText());
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
