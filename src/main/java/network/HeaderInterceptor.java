/*
 * Application interceptor that stamps each outgoing request with the current session token, the
 * device language and a fixed deviceType header before passing it on.
 */
package network;

import com.valsalio.framework.utils.AccountManager;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session and language headers to every request.
 *
 * Authorization carries the session token (the login reply's user.authKey). With no token (before
 * login) the header is left out. Accept-Language carries the device language.
 */
public class HeaderInterceptor implements Interceptor {

    public static final String AUTHORIZATION = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Read on every request, so a login or logout applies to the next call without rebuilding
        // the client.
        String token = AccountManager.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            // header() replaces any value already set for this name, unlike addHeader.
            builder.header(AUTHORIZATION, token);
        }
        // A BCP 47 tag such as "en-US".
        builder.header("Accept-Language", Locale.getDefault().toLanguageTag());
        builder.header("deviceType", "2");
        return chain.proceed(builder.build());
    }
}
