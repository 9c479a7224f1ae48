/*
 * Declares fluent setters for a rain effect layer and static bridges that fill in omitted Kotlin
 * default arguments. Properties such as color, vignette color, density, intensity, opacity,
 * vignette, center thinning, direction, droplet size and distortion strength are set through
 * overloads. These take a plain value, a StyleExpression, a configuration block or a transition,
 * and each returns a RainLayer so calls can chain. Every RainLayerDefaults method rejects a
 * non-null marker. When bit 0 of mask is set it substitutes a built-in default, otherwise it keeps
 * the caller's argument, and then it forwards the result to the matching setter.
 */
package mapbox.rain;

import androidx.annotation.ColorInt;

import com.mapbox.maps.MapboxExperimental;
import com.mapbox.maps.extension.style.types.i_2;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.Unit;

import functions.OneArgFunction;

import androidx.annotation.NonNull;

import expressions.StyleExpression;

/**
 * Builder DSL for the rain effect.
 */
@com.mapbox.maps.extension.style.types.f_2
@MapboxExperimental
public interface RainLayerDsl {

    @MapboxExperimental
    @NonNull
    RainLayer centerThinningExpression(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer directionExpression(@NonNull StyleExpression value);

    /**
     * Takes the color as a string; colorInt and color set the same property from a packed int or
     * an expression.
     */
    @MapboxExperimental
    @NonNull
    RainLayer colorString(@NonNull String value);

    @MapboxExperimental
    @NonNull
    RainLayer colorBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer dropletSizeBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer densityBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer intensity(double value);

    @MapboxExperimental
    @NonNull
    RainLayer distortionStrengthExpression(@NonNull StyleExpression value);

    /**
     * Plain-number density. The density default bridge does not call this overload; it passes an
     * expression to density instead.
     */
    @MapboxExperimental
    @NonNull
    RainLayer densityValue(double value);

    @MapboxExperimental
    @NonNull
    RainLayer centerThinningBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer intensityBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer opacityValue(double value);

    @MapboxExperimental
    @NonNull
    RainLayer directionTransition(@NonNull i_2 transition);

    /**
     * Droplet size as a list of numbers; defaultDroplet supplies the list it needs when the
     * argument is omitted.
     */
    @MapboxExperimental
    @NonNull
    RainLayer dropletSize(@NonNull List<Double> value);

    @MapboxExperimental
    @NonNull
    RainLayer intensityTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer dropletSizeExpression(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteColorString(@NonNull String value);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteValue(double value);

    /**
     * Opacity as an expression. defaultOpacity targets this overload, not opacityValue.
     */
    @MapboxExperimental
    @NonNull
    RainLayer opacity(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer vignette(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer colorTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteColorTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer colorInt(@ColorInt int colorInt);

    @MapboxExperimental
    @NonNull
    RainLayer distortionStrengthBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer intensityExpression(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer opacityBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteColor(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer color(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer centerThinning(double value);

    @MapboxExperimental
    @NonNull
    RainLayer direction(@NonNull List<Double> value);

    @MapboxExperimental
    @NonNull
    RainLayer opacityTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer centerThinningTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer densityTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer distortionStrengthTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer dropletSizeTransition(@NonNull i_2 transition);

    @MapboxExperimental
    @NonNull
    RainLayer directionBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer density(@NonNull StyleExpression value);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteColorBlock(@NonNull OneArgFunction<? super i_2.a_2, Unit> block);

    @MapboxExperimental
    @NonNull
    RainLayer vignetteColorInt(@ColorInt int colorInt);

    @MapboxExperimental
    @NonNull
    RainLayer distortionStrength(double value);

    /**
     * Kotlin default-argument bridges: when bit 0 of the mask is set, the default value is used.
     */
    final class RainLayerDefaults {
        /**
         * Bridge for color: it picks either the parsed default expression or the given expression,
         * then returns whatever dsl.color returns.
         */
        public static RainLayer defaultColor(RainLayerDsl dsl, StyleExpression expression, int mask, Object marker) {
            // A non-null marker means a call through super, which these bridges refuse. Every
            // bridge below runs the same check before it looks at mask.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: color");
            }
            // The default interpolates linearly on measured light brightness, from #03113d at 0 to
            // #a8adbc at 0.3. At brightness 0.15 the color is halfway between the two, and from
            // 0.3 upward it stays #a8adbc.
            StyleExpression value = (mask & 1) != 0 ? StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"measure-light\",\"brightness\"],0,\"#03113d\",0.3,\"#a8adbc\"]") : expression;
            return dsl.color(value);
        }

        public static RainLayer defaultDensity(RainLayerDsl dsl, StyleExpression expression, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: density");
            }
            // Default density rises linearly with zoom, from 0 at zoom 11 to 0.5 at zoom 13, so
            // zoom 12 gives 0.25. Below zoom 11 it stays 0, and above zoom 13 it stays 0.5.
            StyleExpression value = (mask & 1) != 0 ? StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"zoom\"],11,0,13,0.5]") : expression;
            return dsl.density(value);
        }

        public static RainLayer defaultCenterThinning(RainLayerDsl dsl, double value, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: centerThinning");
            }
            // Only bit 0 is tested, so a mask of 1 or 3 yields 0.57 while a mask of 0 or 2 keeps
            // value.
            double target = (mask & 1) != 0 ? 0.57 : value;
            return dsl.centerThinning(target);
        }

        public static RainLayer defaultIntensity(RainLayerDsl dsl, double value, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: intensity");
            }
            // An omitted intensity becomes 1.0 and goes to the plain-number overload.
            double target = (mask & 1) != 0 ? 1.0 : value;
            return dsl.intensity(target);
        }

        public static RainLayer defaultOpacity(RainLayerDsl dsl, StyleExpression expression, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: opacity");
            }
            // Default opacity falls linearly from 0.88 at brightness 0 to 0.7 at brightness 1, so
            // brightness 0.5 gives 0.79.
            StyleExpression value = (mask & 1) != 0 ? StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"measure-light\",\"brightness\"],0,0.88,1,0.7]") : expression;
            return dsl.opacity(value);
        }

        public static RainLayer defaultVignette(RainLayerDsl dsl, StyleExpression expression, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: vignette");
            }
            // Default vignette grows with zoom from 0 at zoom 11 to 1 at zoom 13, giving 0.5 at
            // zoom 12.
            StyleExpression value = (mask & 1) != 0 ? StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"zoom\"],11,0,13,1]") : expression;
            return dsl.vignette(value);
        }

        public static RainLayer defaultVignetteColor(RainLayerDsl dsl, StyleExpression expression, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: vignetteColor");
            }
            // Uses the same brightness curve shape as the color default, running from #001736 at 0
            // to #464646 at 0.3 and above.
            StyleExpression value = (mask & 1) != 0 ? StyleExpression.Companion.fromJson("[\"interpolate\",[\"linear\"],[\"measure-light\",\"brightness\"],0,\"#001736\",0.3,\"#464646\"]") : expression;
            return dsl.vignetteColor(value);
        }

        public static RainLayer defaultDistortionStrength(RainLayerDsl dsl, double value, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: distortionStrength");
            }
            // An omitted distortion strength becomes 0.7.
            double target = (mask & 1) != 0 ? 0.7 : value;
            return dsl.distortionStrength(target);
        }

        public static RainLayer defaultDroplet(RainLayerDsl dsl, List values, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dropletSize");
            }
            List list;
            if ((mask & 1) != 0) {
                // The default droplet size list holds 2.6 and then 18.2, in that order.
                list = CollectionsKt__CollectionsKt.O(new Double[]{Double.valueOf(2.6), Double.valueOf(18.2)});
            } else {
                list = values;
            }
            return dsl.dropletSize(list);
        }

        public static RainLayer defaultDirection(RainLayerDsl dsl, List values, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: direction");
            }
            List list;
            if ((mask & 1) != 0) {
                // The default direction list holds 0.0 and then 80.0, in that order.
                list = CollectionsKt__CollectionsKt.O(new Double[]{Double.valueOf(0.0), Double.valueOf(80.0)});
            } else {
                list = values;
            }
            return dsl.direction(list);
        }
    }
}
