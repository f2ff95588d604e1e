// Placeholder for issue 5's PostDetailActivity (src/main/java, still excluded from the build), so that the
// user page's lists, which open it, compile first. javac reads it only while the real class is not
// compiled; delete it when PostDetailActivity comes into the build.
package com.alvovel.bbheadline.activity;

public class PostDetailActivity extends android.app.Activity {
}
