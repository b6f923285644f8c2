/*
 * Stand-in for the school's backend server: teaching materials and their files. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

final class MaterialsApi {
    private MaterialsApi() {
    }

    static void addTo(BackendServer server) {
    }
}
