// Placeholder for issue 7's FeedbackActivity (src/main/java, still excluded from the build), so that the
// home tabs, which open it, compile first. javac reads it only while the real class is not
// compiled; delete it when FeedbackActivity comes into the build.
package com.alvovel.bbheadline.activity;

public class FeedbackActivity extends android.app.Activity {

    public static void launch(android.content.Context context) {
        context.startActivity(new android.content.Intent(context, FeedbackActivity.class));
    }
}
