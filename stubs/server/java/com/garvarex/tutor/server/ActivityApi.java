/*
 * Stand-in for the school's backend server: the school's activities: list, detail, collection, sign-up, coupons. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

final class ActivityApi {
    private ActivityApi() {
    }

    static void addTo(BackendServer server) {
    }
}
