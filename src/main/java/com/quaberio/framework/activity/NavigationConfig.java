package com.quaberio.framework.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面跳转辅助配置
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NavigationConfig {
    /**
     * 跳转的Action
     */
    public String value() default "";

    /**
     * 跳转页面ID
     */
    public int resId() default -1;
}
