// Catalog: categories, courses, course details and contents (area of the LMS stand-in).
package com.galdavia.stubserver;

final class CatalogApi {

    static void register(StubServer s) {
    }
}
