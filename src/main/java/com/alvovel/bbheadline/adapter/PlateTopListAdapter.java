/*
 * Shows a section's pinned posts as single title rows, reading items from the list held by the
 * framework ListAdapter base class. Each row opens the post detail screen and passes the post id
 * under the "flag" extra, the same key used by the section's ordinary post rows.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberio.framework.adapter.ListAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.PostDetailActivity;
import com.alvovel.bbheadline.api.response.SectionResponse;

public class PlateTopListAdapter extends ListAdapter<SectionResponse.TopsBean> {
    public PlateTopListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Final so the click listener keeps the post shown in this row.
        final SectionResponse.TopsBean   item= getList().get(position);
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.plate_top_item,null);
        }
        TextView mTVTitle=convertView.findViewById(R.id.tv_toptitle);
        // The listener is replaced on every bind, so a recycled row opens its current post and not
        // an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,PostDetailActivity.class);
                intent.putExtra("flag",item.getId());
                mContext.startActivity(intent);
            }
        });
        mTVTitle.setText(item.getTitle());
        return convertView;
    }
}
