// Placeholder for issue 6's PostPictureActivity (src/main/java, still excluded from the build), so that the
// home tabs, which open it, compile first. javac reads it only while the real class is not
// compiled; delete it when PostPictureActivity comes into the build.
package com.alvovel.bbheadline.activity;

public class PostPictureActivity extends android.app.Activity {
}
