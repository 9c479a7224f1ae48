/*
 * The empty target list means this can't annotate any declaration directly and only appears as a
 * value inside another annotation.
 */
package app.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 连接属性：name 为本实体中的属性名，referencedName 为被引用实体中的属性名。
 * 用于 {@link JoinGroup#joinProperties()}。
 */
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface JoinProperty {

    String name();

    String referencedName();

}
