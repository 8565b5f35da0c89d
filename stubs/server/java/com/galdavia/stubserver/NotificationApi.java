// Notifications: the user's notifications and marking them opened (area of the LMS stand-in).
package com.galdavia.stubserver;

final class NotificationApi {

    static void register(StubServer s) {
    }
}
