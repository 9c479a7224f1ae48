/*
 * Static helpers for building OkHttp requests. They parse, build, sort and strip query strings,
 * remove one parameter, and wrap a file path into a multipart part. The URL helpers try
 * java.net.URL first and fall back to splitting the string at "?" when it is malformed, such as a
 * bare path. No value is URL-encoded or decoded anywhere.
 */
package net.ellazo;

import com.valsalio.framework.utils.StringUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestUtils {

    public static final String JPG_MEDIA_TYPE = "image/jpg";

    /**
     * Returns a HashMap, so buildQuery on it writes the pairs in no fixed order.
     */
    public static Map<String, Object> newParams() {
        return new HashMap<>();
    }

    /**
     * Returns null when there is no query, or in the fallback no "?". Otherwise it returns a map
     * that may be empty.
     */
    public static HashMap<String, String> parseQuery(String url) {
        try {
            String query = new URL(url).getQuery();
            if (StringUtils.isNotEmpty(query)) {
                String[] params = new String[]{query};
                if (query.contains("&")) {
                    params = query.split("&");
                }

                HashMap<String, String> map = new HashMap<>();
                for (String param : params) {
                    // A pair is kept only if it splits into exactly two parts. "a=1" is kept,
                    // while "flag" and "a=1=2" are dropped. "a=" is dropped too, because split
                    // discards trailing empty strings.
                    String[] param_arr = param.split("=");
                    if (param_arr.length == 2) {
                        // A repeated key keeps its last value.
                        map.put(param_arr[0], param_arr[1]);
                    }
                }
                return map;
            }
        } catch (MalformedURLException e) {
            // Fallback for strings URL rejects, e.g. "/path?a=1&b=2" gives {a=1, b=2}. Here a
            // "#fragment" stays in the last value, unlike getQuery.
            if (url.contains("?")) {
                String query = url.substring(url.indexOf("?") + 1);
                String[] params = new String[]{query};
                if (query.contains("&")) {
                    params = query.split("&");
                }

                HashMap<String, String> map = new HashMap<>();
                for (String param : params) {
                    String[] param_arr = param.split("=");
                    if (param_arr.length == 2) {
                        map.put(param_arr[0], param_arr[1]);
                    }
                }
                return map;
            }
        }
        return null;
    }

    public static String buildQuery(Map<String, Object> params) {
        if (params == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> entry: params.entrySet()) {
            // Values use their string form, so a null value gives "key=null". {a=1} first gives
            // "a=1&", and the trailing "&" is trimmed below.
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        String result = sb.toString();
        if (result.length() > 0) {
            // Removes the trailing "&". An empty map gives "".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String sortQuery(String url) {
        // Arrays.asList gives a fixed-size list backed by the array; sorting it in place is
        // allowed.
        List<String> arrays = Arrays.asList(url.split("&"));
        Collections.sort(arrays);
        StringBuffer sFormBody = new StringBuffer();
        for (int i = 0; i < arrays.size(); i ++) {
            sFormBody.append(arrays.get(i));
            if (i == arrays.size() - 1) {
                break;
            }
            sFormBody.append("&");
        }
        return sFormBody.toString();
    }

    public static MultipartBody.Part createImagePart(String key, String filePath) {
        File              file     = new File(filePath);
        // The part is always labelled image/jpg, whatever the file's real type. OkHttp reads the
        // file only when the body is written, so a missing file fails then, not here.
        RequestBody       fileBody = RequestBody.create(MediaType.parse(JPG_MEDIA_TYPE), file);
        MultipartBody.Part part     = MultipartBody.Part.createFormData(key, file.getName(), fileBody);
        return part;
    }

    public static MultipartBody.Part createFilePart(String key, String filePath) {
        File              file     = new File(filePath);
        // Same as createImagePart, but the part is labelled with the generic multipart/form-data
        // type.
        RequestBody       fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part     = MultipartBody.Part.createFormData(key, file.getName(), fileBody);
        return part;
    }

    public static String stripQuery(String url) {
        try {
            URL tmp = new URL(url);
            return tmp.getProtocol() + "://" + tmp.getHost() + (tmp.getPort() != -1 ? ":" + tmp.getPort() : "") + tmp.getPath();
        } catch (MalformedURLException e) {
            if (url.contains("?")) {
                // The fallback cuts at the first "?"; without one the string is returned
                // unchanged.
                return url.substring(0, url.indexOf("?"));
            }
            return url;
        }
    }

    public static String removeQueryParam(String url, String key) {
        HashMap<String, String> query = parseQuery(url);
        // Matching uses the parsed value, so a parameter that parseQuery dropped, such as "key="
        // or "key=a=b", stays in the URL.
        if (query != null && query.containsKey(key)) {
            // Only exact "&key=value" and "?key=value" text is removed. Removing the first
            // parameter keeps the leading "?" for the rest.
            url = url.replace("?" + key + "=" + query.get(key) + "&", "?");
            url = url.replace("&" + key + "=" + query.get(key), "");
            // Handles the key being the only parameter, e.g. "/p?k=1" becomes "/p".
            url = url.replace("?" + key + "=" + query.get(key), "");
        }
        return url;
    }
}
