/*
 * Field tag with one optional name string; with source retention it is dropped at compile time.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface DbColumnName {

    String nameInDb() default "";
}
