// Blogs: blog list and blog details (area of the LMS stand-in).
package com.galdavia.stubserver;

final class BlogApi {

    static void register(StubServer s) {
    }
}
