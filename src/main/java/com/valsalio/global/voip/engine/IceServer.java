/*
 * Serializable description of one TURN server: host, port, credentials, a free-text backup label
 * and the derived URL. The builder path computes the URL at construction through IceManager. The
 * no-arg path leaves the URL null, and getUrl fills it on first read. Setters change fields
 * without recomputing a URL that is already set.
 */
package com.valsalio.global.voip.engine;

import android.text.TextUtils;

import java.io.Serializable;

public final class IceServer implements Serializable {
    private String username;
    private String password;
    /**
     * Only the no-arg constructor keeps this default. The builder constructor copies the builder's
     * backup, which is null if backup() was never called.
     */
    private String backup = "unknown";
    private String url;
    private String host;
    private String port;

    public IceServer() {
    }

    /**
     * Copies the builder fields before deriving url, so the URL uses these values. With no host or
     * port set, the URL becomes "turn:null:null?transport=udp".
     */
    public IceServer(IceServerBuilder iceServerBuilder) {
        this.host = iceServerBuilder.host;
        this.port = iceServerBuilder.port;
        this.username = iceServerBuilder.username;
        this.password = iceServerBuilder.password;
        this.backup = iceServerBuilder.backup;
        this.url = IceManager.buildTurnUrl(this);
    }

    public static IceServerBuilder builder() {
        return new IceServerBuilder();
    }

    public String getBackup() {
        return backup;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    /**
     * A null or empty url is rebuilt from the current host and port and then cached. So setUrl("")
     * forces a rebuild on the next read, while a setHost after the url exists leaves the old url
     * in place.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(this.url)) {
            this.url = IceManager.buildTurnUrl(this);
        }
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Reads through getUrl, so printing can also fill in and cache the url.
     */
    @Override
    public String toString() {
        return "IceServer{" +
                "url='" + getUrl() + '\'' +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", backup='" + backup + '\'' +
                '}';
    }

    /**
     * Each build() makes a new IceServer from the builder's values at that moment, so one builder
     * can produce several servers.
     */
    public static class IceServerBuilder {
        public String host;
        public String port;
        public String username;
        public String password;
        public String backup;

        public IceServer build() {
            return new IceServer(this);
        }

        public IceServerBuilder backup(String backup) {
            this.backup = backup;
            return this;
        }

        public IceServerBuilder host(String host) {
            this.host = host;
            return this;
        }

        public IceServerBuilder password(String password) {
            this.password = password;
            return this;
        }

        public IceServerBuilder port(String port) {
            this.port = port;
            return this;
        }

        public IceServerBuilder username(String username) {
            this.username = username;
            return this;
        }
    }
}
