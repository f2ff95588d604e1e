// Stands in for android.support.v7.widget.LinearLayoutManager (Android support library v7), which
// is not served at a usable version. android-all's com.android.internal.widget.LinearLayoutManager
// does the work; HORIZONTAL and VERTICAL are inherited from it.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays the items of a {@link RecyclerView} out in one row or column.
 */
public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    /**
     * No Context-only constructor, unlike support.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
