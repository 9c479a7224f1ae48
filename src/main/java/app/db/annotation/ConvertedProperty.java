/*
 * Both members lack defaults, so every use must name a PropertyConverter class and a raw column
 * type; it is kept in source only.
 */
package app.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 为字段指定属性转换器及其在数据库中的列类型。
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface ConvertedProperty {
    Class<? extends PropertyConverter> converter();

    Class columnType();
}
