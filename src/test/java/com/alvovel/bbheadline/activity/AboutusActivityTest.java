/*
 * Opens AboutusActivity with no server and checks that the version line and the action bar's
 * middle title, the about_us string, are both shown.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alvovel.bbheadline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    @Test
    public void showsTitleAndVersionFromThePackage() {
        AboutusActivity activity = Robolectric.setupActivity(AboutusActivity.class);
        TextView version = activity.findViewById(R.id.tv_version);
        // The version text is the prefix 版本号 followed by 1.0.
        assertEquals("版本号1.0", version.getText().toString());
        assertTrue(version.isShown());
        // The middle view of the app's action bar is cast to TextView to read the title.
        TextView title = (TextView) activity.getSupportedActionBar().getMiddleView();
        assertEquals(activity.getString(R.string.about_us), title.getText().toString());
        assertTrue(title.isShown());
    }
}
