/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.alvovel.bbheadline;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.alvovel.bbheadline.permission.JPUSH_MESSAGE";
    }
}
