// Course book: book details and content-access sync (area of the LMS stand-in).
package com.galdavia.stubserver;

final class OmbookApi {

    static void register(StubServer s) {
    }
}
