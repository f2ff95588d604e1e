package org.fans.http.frame.adapter;

import android.content.Context;

/**
 * The framework's list adapter that can also be emptied in place.
 */
public abstract class ListAdapter<T> extends com.quaberio.framework.adapter.ListAdapter<T> {

    public ListAdapter(Context context) {
        super(context);
    }

    /**
     * Empties the list in place and tells the attached views.
     */
    public void clear() {
        mList.clear();
        // Notifying after the clear makes attached views drop their old rows.
        notifyDataSetChanged();
    }
}
