package rangeutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.v0_2;

/**
 * Kept in class files but not readable by runtime reflection. Java allows it only on parameters.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
@yg.c_2(AnnotationRetention.BINARY)
@yg.d_2(allowedTargets = AnnotationTarget.VALUE_PARAMETER)
@v0_2(version = "1.2")
public @interface ValueParameterAnnotation {
}
