// Sign-in area of the LMS stand-in: academy lookup by access code, and login with password and key/salt check.
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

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
            return map("status", 1, "session_id", s.newSession(u), "user_id", u.path("id").asLong(),
                    "name", u.path("name").asText(), "photo", u.path("photo").asText(), "usertype", u.path("usertype").asText(),
                    "password_changed", u.path("password_changed").asInt(), "timezone", u.path("timezone").asText());
        });
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
