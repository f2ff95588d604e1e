/*
 * Groups several Namespace annotations on one field or type; ReflectUtil appends them after any
 * single Namespace.
 */
package org.quaberio.appliedxml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 命名空间列表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface NamespaceList {
    Namespace[] value() default {};
}
