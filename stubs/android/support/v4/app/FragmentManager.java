// Stands in for android.support.v4.app.FragmentManager (Android support library v4), which is not
// served at a usable version. It hands every call to the platform's android.app.FragmentManager
// that it wraps; support fragments travel through it as their platform Fragment.Host. Two
// wrappers of the same platform manager are equal, as Glide 3.7.0 keys a map by this type.
package android.support.v4.app;

/**
 * Adds, finds and removes the fragments of an activity or of a parent fragment.
 */
public class FragmentManager {
    private final android.app.FragmentManager mPlatformManager;

    private FragmentManager(android.app.FragmentManager platformManager) {
        mPlatformManager = platformManager;
    }

    /**
     * Each call makes a new wrapper, unlike the support library's single manager; compare with
     * equals, not ==.
     */
    static FragmentManager of(android.app.FragmentManager platformManager) {
        return platformManager == null ? null : new FragmentManager(platformManager);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mPlatformManager.beginTransaction());
    }

    /**
     * The support fragment in the container with this id, or null.
     */
    public Fragment findFragmentById(int id) {
        return Fragment.from(mPlatformManager.findFragmentById(id));
    }

    /**
     * The support fragment added under the tag, or null.
     */
    public Fragment findFragmentByTag(String tag) {
        return Fragment.from(mPlatformManager.findFragmentByTag(tag));
    }

    public void popBackStack() {
        mPlatformManager.popBackStack();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FragmentManager && ((FragmentManager) o).mPlatformManager == mPlatformManager;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(mPlatformManager);
    }
}
