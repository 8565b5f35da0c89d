// Course book pages: chapter quizzes and assignments, questions, submissions, practice uploads (area of the LMS stand-in).
package com.galdavia.stubserver;

final class QuizApi {

    static void register(StubServer s) {
    }
}
