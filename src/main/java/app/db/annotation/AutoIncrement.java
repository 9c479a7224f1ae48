/*
 * Marks a field with a boolean flag that defaults to false; with source retention it never reaches
 * class files or reflection.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解，autoincrement 指定该字段的值是否自增。
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface AutoIncrement {
    boolean autoincrement() default false;
}
