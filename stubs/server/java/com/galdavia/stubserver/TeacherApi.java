// Teacher: batches, their tabs, teach kits (area of the LMS stand-in).
package com.galdavia.stubserver;

final class TeacherApi {

    static void register(StubServer s) {
    }
}
