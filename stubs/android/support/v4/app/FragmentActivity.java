// Stands in for android.support.v4.app.FragmentActivity (Android support library v4), which is not
// served at a usable version. The platform's android.app.Activity does the work; its own
// platform FragmentManager runs the support fragments.
package android.support.v4.app;

import android.app.Activity;

/**
 * Activity that can hold support fragments.
 */
public class FragmentActivity extends Activity {

    /**
     * A new wrapper on each call, not one kept instance.
     */
    public FragmentManager getSupportFragmentManager() {
        return FragmentManager.of(getFragmentManager());
    }
}
