/*
 * Type annotation kept at runtime with one required string value, so reflection can read it from a
 * bean class.
 */
package com.example.module.home.db.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解 （给bean注解，与数据库生成的表名关联起来）
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbTable {
    String value(); // 注解就可以使用value来获取值
}
