// Stands in for android.support.v7.widget.StaggeredGridLayoutManager (Android support library v7),
// which is not served at a usable version; android-all has no staggered grid. It is android-all's
// com.android.internal.widget.GridLayoutManager underneath: the same spans and orientation, but
// each row takes the height of its tallest item instead of staggering. VERTICAL is inherited.
package android.support.v7.widget;

/**
 * Lays the items of a {@link RecyclerView} out in spanCount columns (or rows).
 */
public class StaggeredGridLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        // The internal layout managers keep no Context; null is what they are given here.
        super(null, spanCount, orientation, false);
    }
}
