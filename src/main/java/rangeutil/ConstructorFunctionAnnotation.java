/*
 * Declares a marker annotation with no members, kept in class files but not at runtime. Java
 * allows it on methods and constructors, Kotlin on constructors, functions and properties, and it
 * is marked since Kotlin 1.7.
 */
package rangeutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
@SinceKotlin(version = "1.7")
public @interface ConstructorFunctionAnnotation {
}
