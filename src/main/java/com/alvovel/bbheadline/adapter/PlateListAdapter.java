/*
 * Supplies the rows of a section's post list. A loader working through the IDataAdapter interface
 * passes pages into notifyDataChanged, which replaces or extends the backing list and asks the
 * list view to redraw. getView then binds each post's time, title, author name, reply count,
 * portrait and image marker into a recycled row. Tapping a row opens the post detail screen with
 * the post id under the "flag" extra. getData hands back the live backing list rather than a copy.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.PostDetailActivity;
import com.alvovel.bbheadline.api.response.SectionResponse;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PlateListAdapter extends BaseAdapter implements IDataAdapter<List<SectionResponse.ItemsBean>> {

    /**
     * Backing list owned by this adapter; it starts empty so getCount reports 0 before the first
     * page arrives.
     */
    private List<SectionResponse.ItemsBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    public PlateListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can capture the post bound to this row.
        final SectionResponse.ItemsBean plateentity = mList.get(position);
        // A row is inflated only when the list view offers no recycled view, so every field below
        // is reassigned on each bind to clear the previous post's data.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.platetitle_item, null);
        }
        ImageView ivHot=convertView.findViewById(R.id.iv_hot);
        TextView tvnumber=convertView.findViewById(R.id.tv_number);
        TextView tvtitle=convertView.findViewById(R.id.tv_title);
        ImageView imageView=convertView.findViewById(R.id.iv_hasicon);
        RoundImageView ivPortrait=convertView.findViewById(R.id.view);
        TextView tvname=convertView.findViewById(R.id.tv_name);
        TextView tvLongtime=convertView.findViewById(R.id.tv_longtime);
        TextView tvtime=convertView.findViewById(R.id.tv_time);

        // A new listener is set on each bind, replacing the one left by the view's previous post.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,PostDetailActivity.class);
                intent.putExtra("flag",plateentity.getId());
                mContext.startActivity(intent);
            }
        });
        tvtime.setText(plateentity.getDicMap().getShowTime());
        tvtitle.setText(plateentity.getTitle());
        tvname.setText(plateentity.getDicMap().getBbsUsers().getNickname());
        // The image marker shows only when the post has at least one image; the else branch hides
        // it again on recycled rows.
        if (plateentity.getDicMap().getImges().size()>0){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
        // Appending an empty string turns the count into text, e.g. 12 becomes "12", so setText
        // takes it as characters and not as a resource id.
        tvnumber.setText(plateentity.getReplyCount()+"");
        // The portrait key is appended to a fixed image host prefix to form the URL.
        Glide.with(mContext)
                .load("http://img.media-host.example/"+plateentity.getDicMap().getBbsUsers().getPortrait())
                .into(ivPortrait);

        return convertView;
    }

    @Override
    public void notifyDataChanged(List<SectionResponse.ItemsBean> data, boolean isRefresh) {

        // A refresh drops earlier pages before adding; otherwise the page is appended, e.g. 20
        // rows plus a page of 20 gives 40.
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<SectionResponse.ItemsBean> getData() {
        return mList;
    }
}
