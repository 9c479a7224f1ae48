/*
 * Registers one JavaScript interface, _dsbridge, whose call method routes every page request to an
 * object chosen by namespace and to a method chosen by name through reflection. call parses the
 * JSON argument, prefers a method taking (Object, JsResultHandler) over one taking (Object), and
 * returns a JSON string with code 0 on success or -1 otherwise. Asynchronous results come back
 * through answer, which builds a script that calls and then deletes the page's callback and posts
 * it to the UI thread. The objects map is filled by addJavascriptObject, one object per namespace.
 */
package com.valsalio.global.ui.activity.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with the page-to-app call bridge of the dsbridge script: the page calls
 * {@code window._dsbridge.call("ns.method", JSON.stringify({data: arg, _dscbstub: "cb"}))}. A method
 * (marked {@link JavascriptInterface}) taking (Object) answers at once, as {"code":0,"data":..}; one taking
 * (Object, {@link JsResultHandler}) answers later through window[cb]. Objects are added per namespace
 * ("" for plain method names).
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /**
     * Maps each namespace to its bridge object; adding a second object under the same namespace
     * replaces the first.
     */
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Only this wrapper is added as an interface; the bridge objects sit in the map, so the
        // page reaches them only through the routing in call.
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argStr) {
                return DWebView.this.call(method, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    private String call(String method, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            // Starts as a failure; code becomes 0 only once a method has been invoked, so every
            // early return reports -1.
            ret.put("code", -1);
            int dot = method.lastIndexOf('.');
            // The namespace is everything before the last dot, so "a.b.c" looks up "a.b" and calls
            // "c"; a name with no dot (dot is -1) uses "", and substring(0) keeps the whole name.
            Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            // A missing or empty argument acts as {}, so data is null and there is no callback.
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            String callback = args.optString("_dscbstub", null);
            if (target == null) {
                Log.w(TAG, "no object for " + method);
                return ret.toString();
            }
            // The asynchronous form is checked first, so a method present in both forms answers
            // through the callback.
            Method async = find(target, name, Object.class, JsResultHandler.class);
            if (async != null) {
                // Returns code 0 at once; the result arrives later through answer, using the
                // callback name captured here.
                async.invoke(target, data, (JsResultHandler) result -> answer(callback, result));
                ret.put("code", 0);
                return ret.toString();
            }
            Method sync = find(target, name, Object.class);
            if (sync == null) {
                Log.w(TAG, "no bridge method " + method);
                return ret.toString();
            }
            Object result = sync.invoke(target, data);
            ret.put("code", 0);
            ret.put("data", JSONObject.wrap(result));
        } catch (Exception e) {
            // Exceptions from JSON parsing or from the invoked method are logged, and the reply
            // keeps code -1.
            Log.e(TAG, "bridge call " + method + " failed", e);
        }
        return ret.toString();
    }

    private static Method find(Object target, String name, Class<?>... types) {
        try {
            // getMethod finds public methods only, inherited ones included; a match without the
            // JavascriptInterface mark counts as absent.
            Method m = target.getClass().getMethod(name, types);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Hands an asynchronous answer to the page's callback (which is then removed), on the UI thread. */
    private void answer(String callback, Object result) {
        // Answers only when the callback is a plain JavaScript identifier, because the name is
        // spliced into the script; otherwise the result is dropped.
        if (callback == null || !callback.matches("[A-Za-z_$][\\w$]*")) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", 0);
            ret.put("data", JSONObject.wrap(result));
        } catch (JSONException e) {
            Log.e(TAG, "bridge answer failed", e);
            return;
        }
        // E.g. callback cb1 and result 5 give
        // if(window.cb1){window.cb1({"code":0,"data":5}.data);delete window.cb1;}: the function
        // receives 5 and is then deleted, so a second complete does nothing on the page.
        String script = "if(window." + callback + "){window." + callback + "(" + ret + ".data);delete window." + callback + ";}";
        // evaluateJavascript has to run on the view's thread, while complete may be called from
        // any thread.
        post(() -> evaluateJavascript(script, null));
    }
}
