// Stands in for android.support.v4.view.PagerAdapter (Android support library v4), which is not
// served at a usable version. android-all's com.android.internal.widget.PagerAdapter has the same
// API (getCount, instantiateItem/destroyItem in their ViewGroup and View forms, isViewFromObject,
// startUpdate/finishUpdate, setPrimaryItem, getPageTitle, notifyDataSetChanged) and does the work.
package android.support.v4.view;

/**
 * Base class for the adapters that fill a {@link ViewPager} with pages.
 */
public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
