package com.quaberio.framework.download;

/**
 * 框架常量: base of the app's own Constants class; it declares nothing itself.
 */
public class Constants {
}
