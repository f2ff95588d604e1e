/*
 * Field annotation kept at runtime, with entry, name and prefix strings that default to empty and
 * a required flag that defaults to true.
 */
package org.quaberio.appliedxml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 元素为列表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ElementList {
    String entry() default "";

    public String name() default "";

    public String prefix() default "";

    boolean required() default true;
}
