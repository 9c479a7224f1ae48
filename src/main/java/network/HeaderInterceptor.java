package network;

import android.util.Base64;

import com.google.gson.Gson;
import com.valsalio.framework.utils.AccountManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session and language headers to every request.
 *
 * Authorization carries the session token (the login reply's user.authKey) the same way the
 * socket's CONNECT frame does: Base64 of {"posId":token,"timeStamp":ms}, one line. With no token
 * (before login) the header is left out. Accept-Language carries the device language.
 */
public class HeaderInterceptor implements Interceptor {

    public static final String AUTHORIZATION = "Authorization";

    private static final Gson GSON = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = AccountManager.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            builder.header(AUTHORIZATION, authorization(token));
        }
        builder.header("Accept-Language", Locale.getDefault().toLanguageTag());
        builder.header("deviceType", "2");
        return chain.proceed(builder.build());
    }

    public static String authorization(String token) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("posId", token);
        map.put("timeStamp", System.currentTimeMillis());
        return Base64.encodeToString(GSON.toJson(map).getBytes(), Base64.NO_WRAP);
    }
}
