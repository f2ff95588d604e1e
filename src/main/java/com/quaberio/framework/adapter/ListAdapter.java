package com.quaberio.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list; subclasses only build the row views. mList is never null.
 */
public abstract class ListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<T>();

    public ListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list itself (null becomes an empty list); call notifyDataSetChanged after.
     */
    public void setList(List<T> list) {
        // The list is not copied, so later changes by the caller show up after
        // notifyDataSetChanged.
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items before it are added or removed.
        return position;
    }
}
