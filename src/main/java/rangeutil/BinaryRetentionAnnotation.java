/*
 * Declares a marker annotation with no members and no declared target, kept in class files but not
 * at runtime, and marked since Kotlin 1.2.
 */
package rangeutil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import kotlin.SinceKotlin;

@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "1.2")
public @interface BinaryRetentionAnnotation {
}
