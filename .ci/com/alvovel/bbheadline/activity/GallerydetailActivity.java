// Placeholder for issue 6's GallerydetailActivity (src/main/java, still excluded from the build), so that the
// user page's lists, which open it, compile first. javac reads it only while the real class is not
// compiled; delete it when GallerydetailActivity comes into the build.
package com.alvovel.bbheadline.activity;

public class GallerydetailActivity extends android.app.Activity {
}
