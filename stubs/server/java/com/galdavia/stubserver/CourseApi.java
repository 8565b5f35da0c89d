// My courses: the user's courses, app status, join class (area of the LMS stand-in).
package com.galdavia.stubserver;

final class CourseApi {

    static void register(StubServer s) {
    }
}
