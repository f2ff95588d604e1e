// Placeholder for issue 5's PlateTitleActivity (src/main/java, still excluded from the build), so that the
// home tabs, which open it, compile first. javac reads it only while the real class is not
// compiled; delete it when PlateTitleActivity comes into the build.
package com.alvovel.bbheadline.activity;

public class PlateTitleActivity extends android.app.Activity {
}
