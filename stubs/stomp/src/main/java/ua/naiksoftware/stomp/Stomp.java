/*
 * STAND-IN for ua.naiksoftware.stomp.Stomp of the StompProtocolAndroid client library (not served):
 * the factory that makes a StompClient for a WebSocket URL. Only the OkHttp transport is provided.
 */
package ua.naiksoftware.stomp;

import java.util.Map;

import okhttp3.OkHttpClient;

public final class Stomp {

    /**
     * Only OKHTTP is offered here, while the library's enum also has JWS, a Java-WebSocket
     * transport, which this stub cannot open.
     */
    public enum ConnectionProvider {
        OKHTTP
    }

    private Stomp() {
    }

    public static StompClient over(ConnectionProvider connectionProvider, String uri) {
        return over(connectionProvider, uri, null, null);
    }

    public static StompClient over(ConnectionProvider connectionProvider, String uri, Map<String, String> connectHttpHeaders) {
        return over(connectionProvider, uri, connectHttpHeaders, null);
    }

    /**
     * @param connectHttpHeaders HTTP headers of the WebSocket handshake (may be null)
     * @param okHttpClient       the client to open the socket with (null: a new one)
     */
    public static StompClient over(ConnectionProvider connectionProvider, String uri,
                                   Map<String, String> connectHttpHeaders, OkHttpClient okHttpClient) {
        if (connectionProvider != ConnectionProvider.OKHTTP) {
            throw new IllegalArgumentException("Unsupported connection provider: " + connectionProvider);
        }
        return new StompClient(uri, connectHttpHeaders, okHttpClient != null ? okHttpClient : new OkHttpClient());
    }
}
