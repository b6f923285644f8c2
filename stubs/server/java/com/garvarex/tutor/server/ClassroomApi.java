/*
 * Stand-in for the school's backend server: classrooms, class records, course calendar, adjusting, course plans, live lessons. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

final class ClassroomApi {
    private ClassroomApi() {
    }

    static void addTo(BackendServer server) {
    }
}
