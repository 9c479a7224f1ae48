/*
 * Base observer that turns every outcome of an Rx request into simple callbacks. Items go to
 * onSuccess and then onResult. Any error is logged and may end the current session when the server
 * answers 203. It is then turned into one message by messageOf, which unpacks the server's JSON
 * error envelope or falls back to the HTTP status or a localized network text, and that same
 * string goes to four failure hooks. The Disposable from onSubscribe is kept so the owner can
 * cancel the request with dispose.
 */
package net.ellazo;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.network.HttpCodeException;
import com.valsalio.global.network.ServerException;
import com.valsalio.global.model.bean.common.LoginOutReason;
import com.valsalio.global.utils.UserSessionManager;

import app.debug.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Observer for API calls. onNext hands the body to onSuccess and onResult; onError reduces the
 * failure to one readable message (see {@link #messageOf(Throwable)}) and hands it to onFailure,
 * onFail, onFailed and onError(String). Subclasses override whichever of these they need.
 */
public abstract class ResultObserver<T> implements Observer<T> {
    private static final String TAG = "ResultObserver";
    private Disposable disposable;
    /** The session (its token) the call was made in: a "session over" answer ends that session, not a later one. */
    private final String sessionToken = UserSessionManager.getUserToken();

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        // Both hooks get every item, in this order; overriding either one is enough.
        onSuccess(t);
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "request failed", e);
        // The server has ended the session (#0000002, http code 203): log out, back to the login screen. An answer
        // to a call of a session already logged out of (the logout's push unbind, say) can come after the next
        // login, and leaves that one be.
        if (e instanceof HttpCodeException && ((HttpCodeException) e).code() == 203
                && TextUtils.equals(sessionToken, UserSessionManager.getUserToken())) {
            UserSessionManager.logout(LoginOutReason.ServerError);
        }
        // Computed once, so all four hooks receive the same string, in the order shown.
        String message = messageOf(e);
        onFailure(message);
        onFail(message);
        onFailed(message);
        // This calls the String overload, not onError(Throwable) again.
        onError(message);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T t) {
    }

    public void onResult(T t) {
    }

    public void onFailure(String message) {
    }

    public void onFail(String message) {
    }

    public void onFailed(String message) {
    }

    public void onError(String message) {
    }

    /** Disposes the subscription this observer was given (no further callbacks arrive). */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isDisposed() {
        // Also true before onSubscribe has run, since no subscription exists yet.
        return disposable == null || disposable.isDisposed();
    }

    /**
     * The server's error envelope is {@code {httpCode, code, error}}: its {@code error} text is the
     * message. ServerException carries the whole envelope; HttpCodeException carries either the
     * error text (203) or the envelope (400); a Retrofit HttpException may carry it as error body.
     * Network failures give the app's network-error text.
     */
    public static String messageOf(Throwable e) {
        // A null throwable gives an empty message instead of a crash.
        if (e == null) {
            return "";
        }
        // The message is tried as an envelope first; plain text, such as the 203 error text, fails
        // parsing and is returned as is.
        if (e instanceof ServerException || e instanceof HttpCodeException) {
            String fromEnvelope = envelopeError(e.getMessage());
            return fromEnvelope != null ? fromEnvelope : e.getMessage();
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String body = null;
            try {
                // Reading the body can fail; the error is swallowed and body stays null, so the
                // status line is used instead.
                if (http.response() != null && http.response().errorBody() != null) {
                    body = http.response().errorBody().string();
                }
            } catch (IOException | IllegalStateException ignored) {
            }
            String fromEnvelope = envelopeError(body);
            if (fromEnvelope != null) {
                return fromEnvelope;
            }
            // e.g. "HTTP 502 Bad Gateway", or just "HTTP 502" when the reason phrase is empty.
            return "HTTP " + http.code() + (http.message() == null || http.message().isEmpty() ? "" : " " + http.message());
        }
        // IOException alone would cover the other three; any I/O failure gives the same network
        // text.
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException || e instanceof IOException) {
            return networkErrorText();
        }
        // Last resort: the exception's own message, or its class name when it has none.
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    /** The non-blank {@code error} field of an envelope JSON, else null. */
    static String envelopeError(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // Non-JSON text makes Gson throw, and that is caught below; e.g.
            // {"httpCode":400,"code":1,"error":"x"} gives "x", {"error":" "} gives null, and a
            // numeric error gives its digits.
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                JsonElement error = obj.get("error");
                if (error != null && error.isJsonPrimitive()) {
                    String text = error.getAsString();
                    if (!text.trim().isEmpty()) {
                        return text;
                    }
                }
            }
        } catch (RuntimeException notJson) {
            // plain text message
        }
        return null;
    }

    private static String networkErrorText() {
        try {
            Context context = AppContext.getContext();
            if (context != null) {
                // Looked up by name at run time rather than through R; getIdentifier returns 0
                // when the app has no such string.
                int id = context.getResources().getIdentifier("network_ex", "string", context.getPackageName());
                if (id != 0) {
                    return context.getString(id);
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Used when there is no context, no such resource, or the lookup throws.
        return "Network error, please try again";
    }
}
