/*
 * Marks a class, readable at runtime through reflection, with an optional name and prefix that
 * both default to empty strings.
 */
package org.quaberio.appliedxml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注该元素为根（XML文档）的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Document {
    public String name() default "";

    public String prefix() default "";
}
