// Stands in for android.support.v7.widget.GridLayout (Android support library v7 gridlayout),
// which is not served at a usable version. The platform's android.widget.GridLayout does the work;
// GridLayout.LayoutParams is the platform's, inherited.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Places its children in the cells of a grid.
 */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    /**
     * Reads android: attributes, not the support app: ones.
     */
    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
