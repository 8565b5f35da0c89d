/*
 * Numeric codes for course book page and content types, read through getType; START and END are
 * negative sentinels. DOCUMENTS and SVG share code 2, so their codes cannot tell them apart.
 */
package com.galdavia.lms.base.enums;

public enum OMBookPageType {
    START(-1),
    END(-2),
    TEXTBOOK(1),
    DOCUMENTS(2),
    SVG(2),
    QUESTION_BANK(3),
    VIDEO(4),
    NOTES(5),
    IMAGE(6),
    ANIMATION(7),
    GAMES(8),
    AUDIO(9),
    SCORM(10),
    PPT(11),
    WEBPAGES(12),
    QUIZ(33),
    PDF(36),
    RECORDAUDIO(135),
    NO_CONTENT(500),
    MCC_CHECKBOX(501),
    MCC_TIME(502),
    MCC_ASSIGNMENT(503),
    MCC_QUIZ(504),
    END_OF_COURSE(505),
    Question_Option(506),
    QUIZ_RESOURCE(507),
    BLANEDED_LIVE_SESSION(508);

    final int id;

    OMBookPageType(int type) {
        this.id = type;
    }

    public int getType() {
        return id;
    }
}
