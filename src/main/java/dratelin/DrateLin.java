/*
 * Source-only annotation for classes that records a module type and whether configuration is
 * enabled. It is discarded at compile time, so only annotation processors can see it.
 */
package dratelin;

import com.mapbox.annotation.module.MapboxModuleType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;


/**
 * 模块
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
public @interface DrateLin {
    MapboxModuleType type();

    boolean enableConfiguration() default false;
}
