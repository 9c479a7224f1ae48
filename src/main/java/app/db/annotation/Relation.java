/*
 * All three members are required, so each use names the entity class and both property names.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通过 entity 的源属性与目标属性建立关联的字段注解。
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface Relation {
    Class<?> entity();

    String sourceProperty();

    String targetProperty();
}
