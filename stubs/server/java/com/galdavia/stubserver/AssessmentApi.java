// Assessments: the user's assessments (area of the LMS stand-in).
package com.galdavia.stubserver;

final class AssessmentApi {

    static void register(StubServer s) {
    }
}
