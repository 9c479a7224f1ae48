/*
 * Field tag with three optional members; with source retention it exists only in source, never at
 * run time.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解在字段上，可指定取值、名称以及是否唯一。
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface Column {

    String value() default "";

    String name() default "";

    boolean unique() default false;
}
