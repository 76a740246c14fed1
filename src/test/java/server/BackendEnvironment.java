/*
 * Starts a BackendServer on a free port and points EnvironmentProvider at it; the private
 * constructor leaves only the static helper.
 */
package server;

import config.Environment;
import config.EnvironmentProvider;

/** For tests: the backend replacement, started, with the app's environment pointed at it. */
public final class BackendEnvironment {
    private BackendEnvironment() {
    }

    /**
     * Starts a backend replacement and sets the whole environment to it (and sign-in to authDomain),
     * before App.onCreate builds the graph; it also replaces an environment an earlier test class left.
     */
    public static BackendServer start(String authDomain) {
        BackendServer server = new BackendServer(0).start();
        // All three API roots point at this one server, while sign-in goes to authDomain.
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        EnvironmentProvider.setEnvironment(new Environment(url + "api/", url + "dashboard/", url + "ip/",
                "statuswatch-android", authDomain, "Username-Password-Authentication"));
        return server;
    }
}
