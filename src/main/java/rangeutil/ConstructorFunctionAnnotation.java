package rangeutil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.v0_2;

/**
 * Java allows it on methods and constructors. Retention CLASS keeps it in bytecode but hidden from
 * runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@yg.c_2(AnnotationRetention.BINARY)
@yg.d_2(allowedTargets = {AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
@v0_2(version = "1.7")
public @interface ConstructorFunctionAnnotation {
}
