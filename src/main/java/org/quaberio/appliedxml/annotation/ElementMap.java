/*
 * Runtime-retained field annotation holding entry, key, value, name and prefix strings, all empty
 * by default, plus flags: hideEntry, keyAsAttribute and valueAsText default to false, and required
 * defaults to true.
 */
package org.quaberio.appliedxml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注元素为映射表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ElementMap {
    boolean hideEntry() default false;

    public String entry() default "";

    String key() default "";

    boolean keyAsAttribute() default false;

    public String name() default "";

    public String prefix() default "";

    boolean required() default true;

    String value() default "";

    boolean valueAsText() default false;
}
