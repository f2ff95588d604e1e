/*
 * Runtime-retained field annotation carrying a name, a prefix and a required flag; the strings
 * default to empty and required defaults to true.
 */
package org.quaberio.appliedxml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注元素为XML节点
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Element {
    public String name() default "";

    public String prefix() default "";

    boolean required() default true;
}
