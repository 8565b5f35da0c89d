// Video: Vimeo's private and public video config, and a small video file (area of the LMS stand-in).
package com.galdavia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.galdavia.stubserver.StubServer.map;

/**
 * The videos of data "vimeo" ({id, files [{quality, height}]}), whose files this server serves. The
 * private answer needs "Authorization: bearer <token>" with an academy's vimeo_settings token; a
 * refusal is Vimeo's error object (with HTTP 200, as the app takes a 401 for its own session).
 * Page videos under /media/video/ need the session, as the academy's media do.
 */
final class VimeoApi {

    static void register(StubServer s) {
        s.route("/vimeo/api.vimeo.com/videos/*", c -> {
            ObjectNode v = s.find("vimeo", "id", c.path().substring(c.path().lastIndexOf('/') + 1));
            String auth = String.valueOf(c.header("Authorization")), token = auth.startsWith("bearer ") ? auth.substring(7) : "";
            if (token.isEmpty() || s.find("academies", "vimeo_settings", token) == null)
                return map("error", "You must provide a valid authenticated access token.");
            return v == null ? map("error", "The requested video couldn't be found.") : map("status", "available", "download", files(v, c, false));
        });
        s.route("/vimeo/player.vimeo.com/video/*", c -> {
            ObjectNode v = s.find("vimeo", "id", c.path().replaceAll(".*/video/(\\w+)/config", "$1"));
            return v == null ? map("status", 0, "error_description", "Video not found") : map("request", map("files", map("progressive", files(v, c, true))));
        });
        s.route("/vimeo/media/*", c -> s.find("vimeo", "id", c.path().replaceAll(".*/(\\w+)-\\d+\\.mp4", "$1")) == null
                ? map("status", 0, "error_description", "Not found") : new StubServer.Download("video/mp4", mp4()));
        s.route("/media/video/*", c -> {
            c.user();
            return new StubServer.Download("video/mp4", mp4());
        });
    }

    private static List<Object> files(ObjectNode v, StubServer.Call c, boolean progressive) {
        List<Object> list = new ArrayList<>();
        for (JsonNode f : v.path("files")) {
            String link = c.baseUrl() + "/vimeo/media/" + v.path("id").asText() + "-" + f.path("height").asInt() + ".mp4";
            list.add(progressive ? map("quality", f.path("quality"), "height", f.path("height"), "mime", "video/mp4", "url", link)
                    : map("quality", f.path("quality"), "height", f.path("height"), "type", "video/mp4", "link", link, "size", mp4().length));
        }
        return list;
    }

    /** An MP4 container without tracks: "ftyp", and a "moov" holding only a one-second "mvhd". */
    static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(136);
        b.putInt(20).put(bytes("ftypisom")).putInt(0x200).put(bytes("isom")).putInt(116).put(bytes("moov")).putInt(108).put(bytes("mvhd"))
                .putLong(0).putInt(0).putInt(1000).putInt(1000).putInt(0x10000).putShort((short) 0x100).put(new byte[10])
                .putInt(0x10000).putLong(0).putInt(0).putInt(0x10000).putLong(0).putLong(0x40000000L).put(new byte[24]).putInt(1);
        return b.array();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
