package rangeutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

/**
 * Declares a marker annotation with no members, kept in class files but not at runtime. It is
 * allowed only on parameters in Java and on value parameters in Kotlin, and is marked since Kotlin
 * 1.2.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.VALUE_PARAMETER)
@SinceKotlin(version = "1.2")
public @interface ValueParameterAnnotation {
}
