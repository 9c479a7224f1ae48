/*
 * Declares setters for atmosphere settings, each returning an AtmosphereSettings. Most properties
 * have overloads that accept a StyleExpression, a colour String, a @ColorInt int, a double or a
 * List<Double>. The interface holds no state, so each implementation decides what a call does.
 * DefaultImpls adds static helpers that call one setter with a preset value when the caller leaves
 * out the argument. Several transition and skyColor variants have numeric suffixes and share
 * signatures with the unsuffixed forms, so callers must use the exact name an implementation
 * serves.
 */
package style;

import androidx.annotation.ColorInt;

import com.mapbox.maps.MapboxExperimental;
import com.mapbox.maps.extension.style.types.i_2;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.d2_2;

import functions.OneArgFunction;

import androidx.annotation.NonNull;

import expressions.StyleExpression;

/*
    Atmosphere configuration options
 */
@com.mapbox.maps.extension.style.types.a_2
public interface AtmosphereStyle {

    @NonNull
    AtmosphereSettings color(@NonNull StyleExpression color);

    @NonNull
    AtmosphereSettings color(@NonNull String color);

    @NonNull
    AtmosphereSettings color(@ColorInt int color);

    @NonNull
    AtmosphereSettings highColor(@NonNull StyleExpression highColor);

    @NonNull
    AtmosphereSettings highColor(@NonNull String highColor);

    @NonNull
    AtmosphereSettings highColor(@ColorInt int highColor);

    @NonNull
    AtmosphereSettings horizonBlend(@NonNull StyleExpression horizonBlend);

    @NonNull
    AtmosphereSettings spaceColor(@NonNull StyleExpression spaceColor);

    @MapboxExperimental
    @NonNull
    AtmosphereSettings spaceColor(@NonNull String spaceColor);

    @NonNull
    AtmosphereSettings spaceColor(@ColorInt int spaceColor);

    @NonNull
    AtmosphereSettings starIntensity(@NonNull StyleExpression starIntensity);

    @NonNull
    AtmosphereSettings starIntensity(double starIntensity);

    /**
     * rangeDefaults fills this with two entries, 0.5 then 10.0.
     */
    @NonNull
    AtmosphereSettings range(@NonNull List<Double> range);

    @NonNull
    AtmosphereSettings skyColor(@NonNull StyleExpression skyColor);

    @NonNull
    AtmosphereSettings skyColor2(@NonNull String skyColor);

    @MapboxExperimental
    @NonNull
    AtmosphereSettings skyColor3(@NonNull String skyColor);

    @MapboxExperimental
    @NonNull
    AtmosphereSettings skyColor(@NonNull String skyColor);

    /**
     * verticalRange accepts a double, a StyleExpression or a List<Double>, but
     * verticalRangeDefaults uses only the List form.
     */
    @NonNull
    AtmosphereSettings verticalRange(double verticalRange);

    @NonNull
    AtmosphereSettings verticalRange(@NonNull StyleExpression verticalRange);

    @NonNull
    AtmosphereSettings verticalRange(@NonNull List<Double> verticalRange);

    @NonNull
    AtmosphereSettings transition(@NonNull i_2 transition);

    /**
     * Each transition name comes in two forms: one takes an i_2 value, and the other takes a block
     * that receives an i_2.a_2 and returns d2_2.
     */
    @NonNull
    AtmosphereSettings transition(@NonNull OneArgFunction<? super i_2.a_2, d2_2> block);

    @NonNull
    AtmosphereSettings transition2(@NonNull i_2 transition);

    @NonNull
    AtmosphereSettings transition2(@NonNull OneArgFunction<? super i_2.a_2, d2_2> block);

    @NonNull
    AtmosphereSettings transition3(@NonNull i_2 transition);

    @NonNull
    AtmosphereSettings transition3(@NonNull OneArgFunction<? super i_2.a_2, d2_2> block);

    @NonNull
    AtmosphereSettings transition4(@NonNull i_2 transition);

    @NonNull
    AtmosphereSettings transition4(@NonNull OneArgFunction<? super i_2.a_2, d2_2> block);

    @NonNull
    AtmosphereSettings transition5(@NonNull i_2 transition);

    @NonNull
    AtmosphereSettings transition5(@NonNull OneArgFunction<? super i_2.a_2, d2_2> block);

    @NonNull
    AtmosphereSettings transition6(@NonNull i_2 transition);

    @NonNull
    AtmosphereSettings transition6(@NonNull OneArgFunction<? super i_2.a_2, d2_2> block);

    @NonNull
    AtmosphereSettings transition7(@NonNull i_2 transition);

    @NonNull
    AtmosphereSettings transition7(@NonNull OneArgFunction<? super i_2.a_2, d2_2> block);


    /**
     * Each helper first throws UnsupportedOperationException if obj is non-null, then tests only
     * the lowest bit of i. If that bit is set, the preset replaces the argument; if it is clear,
     * the passed value is used unchanged. For example, i = 1 uses the preset, while i = 0 or i = 2
     * keeps the argument.
     */
    public static final class DefaultImpls {

        public static AtmosphereSettings colorDefaults(AtmosphereStyle atmosphereStyle, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: color");
            }
            // With i = 1, str becomes "#ffffff" even if a non-null value was passed, and the
            // String overload of color is then called.
            if ((i & 1) != 0) {
                str = "#ffffff";
            }
            return atmosphereStyle.color(str);
        }

        public static AtmosphereSettings highColorDefaults(AtmosphereStyle atmosphereStyle, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: highColor");
            }
            // Falls back to "#245cdf" and goes through the String overload of highColor.
            if ((i & 1) != 0) {
                str = "#245cdf";
            }
            return atmosphereStyle.highColor(str);
        }

        public static AtmosphereSettings horizonBlendDefaults(AtmosphereStyle atmosphereStyle, StyleExpression expression, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: horizonBlend");
            }
            if ((i & 1) != 0) {
                // The preset interpolates linearly on zoom from 0.2 at zoom 4 to 0.1 at zoom 7; at
                // zoom 5.5 that gives 0.15.
                expression = StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"zoom\"],4,0.2,7,0.1]");
            }
            return atmosphereStyle.horizonBlend(expression);
        }

        public static AtmosphereSettings rangeDefaults(AtmosphereStyle atmosphereStyle, List list, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: range");
            }
            if ((i & 1) != 0) {
                // The values 0.5 and 10.0, in that order, are passed through
                // CollectionsKt__CollectionsKt.O, and the result replaces list.
                list = CollectionsKt__CollectionsKt.O(Double.valueOf(0.5d), Double.valueOf(10.0d));
            }
            return atmosphereStyle.range(list);
        }

        public static AtmosphereSettings spaceColorDefaults(AtmosphereStyle atmosphereStyle, StyleExpression expression, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: spaceColor");
            }
            if ((i & 1) != 0) {
                // The preset moves linearly on zoom from "#010b19" at zoom 4 to "#367ab9" at zoom
                // 7, and it goes to the StyleExpression overload, not the String one.
                expression = StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"zoom\"],4,\"#010b19\",7,\"#367ab9\"]");
            }
            return atmosphereStyle.spaceColor(expression);
        }

        public static AtmosphereSettings starIntensityDefaults(AtmosphereStyle atmosphereStyle, StyleExpression expression, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: starIntensity");
            }
            if ((i & 1) != 0) {
                // The preset falls linearly from 0.35 at zoom 5 to 0 at zoom 6, and it goes to the
                // StyleExpression overload rather than starIntensity(double).
                expression = StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"zoom\"],5,0.35,6,0]");
            }
            return atmosphereStyle.starIntensity(expression);
        }

        public static AtmosphereSettings verticalRangeDefaults(AtmosphereStyle atmosphereStyle, List list, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verticalRange");
            }
            if ((i & 1) != 0) {
                // Both preset entries are 0.0; they are passed through
                // CollectionsKt__CollectionsKt.O in place of list, and the result goes to the List
                // overload of verticalRange.
                list = CollectionsKt__CollectionsKt.O(Double.valueOf(0.0d), Double.valueOf(0.0d));
            }
            return atmosphereStyle.verticalRange(list);
        }
    }
}
