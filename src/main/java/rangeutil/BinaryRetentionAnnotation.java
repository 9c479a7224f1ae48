package rangeutil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import kotlin.v0_2;

/**
 * No Java target restriction. It stays in class files and is unseen by reflection.
 */
@Retention(RetentionPolicy.CLASS)
@yg.c_2(AnnotationRetention.BINARY)
@v0_2(version = "1.2")
public @interface BinaryRetentionAnnotation {
}
