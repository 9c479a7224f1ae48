/*
 * Field tag whose two members are both optional; with no arguments, the array and the name are
 * both empty.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * 字段注解，可指定一组 {@link JoinProperty} 或一个被引用的连接属性名。
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface JoinGroup {

    JoinProperty[] joinProperties() default {};

    String referencedJoinProperty() default "";

}
