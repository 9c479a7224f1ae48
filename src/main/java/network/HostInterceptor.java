/*
 * Rewrites the target of each request at send time, so all services follow whatever domain
 * AppConfig currently holds. A request can opt out with a marker header.
 */
package network;

import com.valsalio.global.AppConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the current domain of AppConfig: the scheme, host and port of the URL
 * Retrofit built are replaced by the current domain's. A request carrying the header
 * {@value #FIXED_HOST} (the host probe, which names its host itself) keeps its URL; the header is
 * removed before sending.
 */
public class HostInterceptor implements Interceptor {

    public static final String FIXED_HOST = "X-Fixed-Host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(FIXED_HOST) != null) {
            // The marker is stripped so it never reaches the server.
            return chain.proceed(request.newBuilder().removeHeader(FIXED_HOST).build());
        }
        HttpUrl current = HttpUrl.parse(AppConfig.getCurrentDomain());
        // An unparsable domain leaves the URL that Retrofit built unchanged.
        if (current == null) {
            return chain.proceed(request);
        }
        // Path and query are kept. HttpUrl always has a port, so a domain without one gives the
        // scheme's default, e.g. 443 for https.
        HttpUrl url = request.url().newBuilder()
                .scheme(current.scheme())
                .host(current.host())
                .port(current.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
