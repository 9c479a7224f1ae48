/*
 * Declares a marker annotation recorded in class files but hidden at runtime. It cannot be placed
 * on any Java declaration, since its Java target list is empty, but Kotlin accepts it on type
 * uses.
 */
package rangeutil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
public @interface TypeUsageAnnotation {
}
