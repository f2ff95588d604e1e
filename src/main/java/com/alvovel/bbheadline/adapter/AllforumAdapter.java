/*
 * List adapter that draws each forum as a centered text row and colors the row at the selected
 * position differently from the rest.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.response.News;

import org.fans.http.frame.adapter.ListAdapter;

/**
 * 所有论坛左栏：每行一个论坛名称，选中的一行白底红字
 */
public class AllforumAdapter extends ListAdapter<News> {

    /**
     * Starts at 0, so the first row is highlighted until selectPosition is called.
     */
    private int selected;

    public AllforumAdapter(Context context) {
        super(context);
    }

    /**
     * Marks the chosen forum; call notifyDataSetChanged after.
     */
    public void selectPosition(int position) {
        selected = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title = (TextView) convertView;
        // Padding and gravity are set only when a row is made; text and colors are set on every
        // call because a recycled row still carries the colors of the row it showed before.
        if (title == null) {
            title = new TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.w34);
            title.setPadding(0, padding, 0, padding);
            title.setGravity(Gravity.CENTER);
        }
        title.setText(mList.get(position).getTitle());
        boolean chosen = position == selected;
        title.setTextColor(mContext.getResources().getColor(chosen ? R.color.color_f65a5d : R.color.color_333333));
        title.setBackgroundResource(chosen ? R.color.white : R.color.color_f5f5f5);
        return title;
    }
}
