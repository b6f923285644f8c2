/*
 * Stand-in for the school's backend server: learning reports, knowledge points and tests. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

final class ReportApi {
    private ReportApi() {
    }

    static void addTo(BackendServer server) {
    }
}
