// Video: Vimeo's private and public video config, and a small video file (area of the LMS stand-in).
package com.galdavia.stubserver;

final class VimeoApi {

    static void register(StubServer s) {
    }
}
