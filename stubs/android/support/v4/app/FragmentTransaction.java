// Stands in for android.support.v4.app.FragmentTransaction (Android support library v4), which is
// not served at a usable version. It hands every call to the platform's
// android.app.FragmentTransaction that it wraps, passing each support fragment as the platform
// fragment that runs it.
package android.support.v4.app;

/**
 * A set of fragment changes that are applied together on commit.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction mPlatformTransaction;

    FragmentTransaction(android.app.FragmentTransaction platformTransaction) {
        mPlatformTransaction = platformTransaction;
    }

    /**
     * Adds a fragment without a view container.
     */
    public FragmentTransaction add(Fragment fragment, String tag) {
        mPlatformTransaction.add(fragment.getPlatformFragment(), tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mPlatformTransaction.add(containerViewId, fragment.getPlatformFragment(), tag);
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mPlatformTransaction.attach(fragment.getPlatformFragment());
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mPlatformTransaction.detach(fragment.getPlatformFragment());
        return this;
    }

    public int commitAllowingStateLoss() {
        return mPlatformTransaction.commitAllowingStateLoss();
    }

    /**
     * Applies the changes at once; FragmentPagerAdapter needs its pages in place before the pager
     * lays them out.
     */
    void commitNowAllowingStateLoss() {
        mPlatformTransaction.commitNowAllowingStateLoss();
    }
}
