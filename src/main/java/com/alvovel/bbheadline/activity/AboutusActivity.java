/*
 * Shows the About screen with a version line made from a string resource and the session's version
 * name.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.Session;

public class AboutusActivity extends NetworkActivity {
    private TextView mTVversion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_us);
        setContentView(R.layout.activity_aboutus);
        mTVversion= (TextView) findViewById(R.id.tv_version);
        mTVversion.setText(getVersion());
    }

    /**
     * 读取版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        String versionName = "";
        try {
            // Any exception while building the text is logged, and the fallback "can not find
            // version" resource is returned in its place.
            versionName = getString(R.string.version_name) + Session.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
            versionName = getString(R.string.can_not_find_version_name);
        }
        return versionName;
    }

    /**
     * Starts the About screen from the given context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutusActivity.class);
        context.startActivity(intent);
    }
}
