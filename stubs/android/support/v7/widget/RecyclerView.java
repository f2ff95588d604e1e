// Stands in for android.support.v7.widget.RecyclerView (Android support library v7), which is not
// served at a usable version. android-all's com.android.internal.widget.RecyclerView does the work;
// the nested Adapter, ViewHolder and ItemDecoration extend the internal ones so the app's
// subclasses plug into it. LayoutManager and State are the internal ones, inherited as
// RecyclerView.LayoutManager and RecyclerView.State.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scrolling list of item views made by an {@link Adapter} and placed by a layout manager.
 */
public class RecyclerView extends com.android.internal.widget.RecyclerView {

    /**
     * No RecyclerView(Context) constructor here, unlike the support class.
     */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Makes and binds the item views.
     */
    public abstract static class Adapter<VH extends ViewHolder>
            extends com.android.internal.widget.RecyclerView.Adapter<VH> {
    }

    /**
     * Holds one item view.
     */
    public abstract static class ViewHolder extends com.android.internal.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds offsets around item views. Subclasses override
     * {@link #getItemOffsets(Rect, View, RecyclerView, State)}, which takes this RecyclerView.
     */
    public abstract static class ItemDecoration
            extends com.android.internal.widget.RecyclerView.ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view,
                com.android.internal.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }
    }
}
