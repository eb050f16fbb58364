/*
 * Field annotation kept at runtime with one required string value, so reflection can read it from
 * a bean's fields.
 */
package com.example.module.home.db.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbFiled {
    String value(); // 注解就可以使用value来获取值
}
