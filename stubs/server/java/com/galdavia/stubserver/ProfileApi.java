// Profile and settings: leaderboard and points, logout (area of the LMS stand-in).
package com.galdavia.stubserver;

final class ProfileApi {

    static void register(StubServer s) {
    }
}
