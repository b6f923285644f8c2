/*
 * Stand-in for the school's backend server: famous teachers, reservations, success cases, information, banners, hot documents. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

final class TeacherApi {
    private TeacherApi() {
    }

    static void addTo(BackendServer server) {
    }
}
