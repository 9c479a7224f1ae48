/*
 * STAND-IN backend helper: small JSON value helpers over the Map/List trees Gson builds
 * (numbers arrive as Double).
 */
package stub.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private Json() {}

    /** obj("k1", v1, "k2", v2, ...) as an ordered map; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static String str(Object o) {
        if (o == null) return null;
        if (o instanceof Double) {
            double d = (Double) o;
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        }
        return String.valueOf(o);
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static long lng(Object o, long dflt) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Boolean) return ((Boolean) o) ? 1 : 0;
        try { return o == null ? dflt : (long) Double.parseDouble(String.valueOf(o).trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static int integer(Object o, int dflt) { return (int) lng(o, dflt); }

    static boolean bool(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        if (o instanceof Number) return ((Number) o).intValue() != 0;
        String s = str(o);
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
    }

    /** A list of strings from a JSON array, a comma-separated string or a single value. */
    static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        if (o == null) return out;
        if (o instanceof Collection) {
            for (Object x : (Collection<?>) o) {
                if (x instanceof Map) {
                    Object id = ((Map<?, ?>) x).get("userId");
                    if (id == null) id = ((Map<?, ?>) x).get("id");
                    if (id != null) out.add(str(id));
                } else if (x != null) out.add(str(x));
            }
        } else {
            for (String s : String.valueOf(str(o)).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** Shallow copy of a record without the keys given (used to strip secrets before replying). */
    static Map<String, Object> without(Map<String, Object> m, String... keys) {
        Map<String, Object> c = new LinkedHashMap<>(m);
        for (String k : keys) c.remove(k);
        return c;
    }

    /** A Spring-style page {content, totalElements, totalPages, number, size, last}. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        // Spring Data's PageRequest rejects a size below one or a negative page index. Here a size
        // of zero or less instead becomes one page holding everything (at least 1), and a negative
        // page reads from the start while "number" still echoes it. Only six of Spring's page
        // fields are emitted.
        if (size <= 0) size = Math.max(1, all.size());
        int from = Math.min(all.size(), Math.max(0, page) * size);
        int to = Math.min(all.size(), from + size);
        return obj("content", new ArrayList<>(all.subList(from, to)), "totalElements", all.size(),
                "totalPages", (all.size() + size - 1) / size, "number", page, "size", size, "last", to >= all.size());
    }
}
