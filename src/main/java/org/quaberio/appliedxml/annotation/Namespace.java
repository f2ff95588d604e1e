/*
 * A prefix and reference pair placed on fields or types; ReflectUtil turns each one into an
 * Element.Namespace.
 */
package org.quaberio.appliedxml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 命名空间
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Namespace {
    String prefix() default "";

    String reference() default "";
}
