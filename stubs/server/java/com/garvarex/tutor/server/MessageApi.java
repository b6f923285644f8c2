/*
 * Stand-in for the school's backend server: the My tab's messages and the update package. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

final class MessageApi {
    private MessageApi() {
    }

    static void addTo(BackendServer server) {
    }
}
