// Placeholder for issue 5's PhotoGridActivity (the album chooser, not in the tree yet), so that the
// screens that start it compile first. javac reads it only while the real class is not compiled;
// delete it when PhotoGridActivity comes into the build.
package com.alvovel.bbheadline.activity;

public class PhotoGridActivity extends android.app.Activity {
}
