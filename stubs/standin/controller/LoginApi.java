/*
 * Stand-in for the network controller (see ControllerServer): the login side of its REST API.
 */
package standin.controller;

final class LoginApi {
    private LoginApi() {
    }

    static void register(ControllerServer server) {
    }
}
