/*
 * java.net Authenticator that answers every authentication request with the same username and
 * password set at construction, whichever host or scheme asks.
 */
package net.ellazo;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ProxyAuthenticator extends Authenticator {

    public String username;
    public String password;

    public ProxyAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        // Builds a new char array on each call; a null password throws here.
        return new PasswordAuthentication(username, password.toCharArray());
    }
}
