/*
 * Runtime-retained field annotation that adds an entry string to name and prefix, all empty by
 * default, plus a required flag that defaults to true.
 */
package org.quaberio.appliedxml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 元素为数组
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ElementArray {
    String entry() default "";

    public String name() default "";

    public String prefix() default "";

    boolean required() default true;
}
