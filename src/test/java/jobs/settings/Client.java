/*
 * Acts as a second user beside the app under test: logIn posts email and password to the login
 * route and keeps the authKey from the reply's user object, and call sends any method to a path
 * under base with that token through AppTestBase.callAt.
 */
package jobs.settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import testsupport.AppTestBase;

/** Another client of the stand-in server: logs in by email and calls routes with its session token. */
public final class Client {
    final String base;
    /**
     * Null until logIn succeeds, so calls made before it carry no token.
     */
    String token;

    public Client(String base) {
        this.base = base;
    }

    public Client logIn(String email, String password) throws IOException {
        Map<?, ?> reply = call("POST", "api/user-email/public/loginByPwd", Map.of("email", email, "password", password));
        token = String.valueOf(((Map<?, ?>) reply.get("user")).get("authKey"));
        return this;
    }

    String text(String path) throws IOException {
        try (InputStream in = new URL(base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public Map<?, ?> call(String method, String path, Map<String, ?> body) throws IOException {
        return (Map<?, ?>) AppTestBase.callAt(base + path, token, method, body);
    }
}
