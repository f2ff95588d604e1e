/*
 * Caches a row's child views in a SparseArray stored as the row view's tag, so each id is looked
 * up once per row.
 */
package com.alvovel.bbheadline.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：同一行里按 id 查找一次
 */
public class ViewHolderUtil {

    private ViewHolderUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unused or already this cache; a tag of any other type fails the
        // cast.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
