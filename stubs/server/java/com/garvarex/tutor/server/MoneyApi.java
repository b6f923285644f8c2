/*
 * Stand-in for the school's backend server: fees, class hours, consumption records, contracts and signing. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

final class MoneyApi {
    private MoneyApi() {
    }

    static void addTo(BackendServer server) {
    }
}
