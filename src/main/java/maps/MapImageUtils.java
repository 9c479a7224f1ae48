package maps;

import com.valsalio.imui.commons.models.MLocation;

import java.util.Locale;

import app.constants.BuildConfig;

/**
 * Address of a static map picture of a shared place (Mapbox static images API), marker in the
 * middle, at the place's saved zoom (15 when none).
 */
public final class MapImageUtils {

    private MapImageUtils() {
    }

    public static String getStaticMapUrl(MLocation location, int width, int height) {
        double lat = parse(location.getLatitude(), 0);
        double lng = parse(location.getLongitude(), 0);
        double zoom = parse(location.getZoom(), 15);
        // The API serves at most 1280 px a side.
        int w = Math.max(1, Math.min(1280, width));
        int h = Math.max(1, Math.min(1280, height));
        // Locale.ROOT keeps a dot as the decimal separator whatever the device language. Longitude
        // goes before latitude in both the pin and the map centre.
        return String.format(Locale.ROOT,
                "https://api.mapbox.com/styles/v1/mapbox/streets-v11/static/pin-s(%.6f,%.6f)/%.6f,%.6f,%.2f/%dx%d?access_token=%s",
                lng, lat, lng, lat, zoom, w, h, BuildConfig.MAPBOX_TOKEN);
    }

    private static double parse(String value, double fallback) {
        try {
            // Null, empty and unparsable strings all give the fallback, so a missing latitude or
            // longitude places the map at 0.
            return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
