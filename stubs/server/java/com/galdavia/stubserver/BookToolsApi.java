// Course book tools: teachers' notes, class recordings, chapter files to download (area of the LMS stand-in).
package com.galdavia.stubserver;

final class BookToolsApi {

    static void register(StubServer s) {
    }
}
