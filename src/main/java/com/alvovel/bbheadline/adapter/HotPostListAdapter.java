/*
 * Feeds a list view with hot posts. Each row shows the post title, its section name and a
 * thumbnail taken from the post's first image. Data comes in through notifyDataChanged, which
 * replaces the rows on refresh or appends a page, and then asks the list to redraw. A tap on a row
 * opens the detail screen for that post.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaberio.framework.widget.RemoteImageView;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.PostDetailActivity;
import com.alvovel.bbheadline.api.response.SectionResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Brief introduction:热门帖子
 */
public class HotPostListAdapter extends BaseAdapter implements IDataAdapter<List<SectionResponse.ItemsBean>> {
    /**
     * Backing list for the count, for binding and for getData. getData returns this list itself,
     * not a copy.
     */
    private List<SectionResponse.ItemsBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    public HotPostListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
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
        // The item is read by position every time, so a recycled row is rebound to whatever post
        // now sits at that index.
        final SectionResponse.ItemsBean plateentity = mList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotpost_list_item, null);
        }
        RemoteImageView remoteImageView = ViewHolderUtil.get(convertView, R.id.rvi_hoticon);
        TextView tvcontent = ViewHolderUtil.get(convertView, R.id.tv_content);
        TextView tvplate = ViewHolderUtil.get(convertView, R.id.tv_plate);
        tvcontent.setText(plateentity.getTitle());
        // Only the first image is used. For example, with three images the key at index 0 is
        // appended to the host prefix. With no images the placeholder is set directly, so a
        // recycled row does not keep the previous post's thumbnail.
        if (plateentity.getDicMap().getImges().size()>=1){

            remoteImageView.setImageUri(R.mipmap.loading_zanwei,"http://img.photohost.example/"+plateentity.getDicMap().getImges().get(0).getQnKey());
        }else {
            remoteImageView.setImageResource(R.mipmap.loading_zanwei);
        }

        // The section label is overwritten on every bind, so a recycled row never shows the old
        // post's section.
        tvplate.setText(plateentity.getDicMap().getSectionName());

        // Rebound on every call so the recycled row opens the post now bound to it, passed under
        // the "flag" extra as the other post lists do.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PostDetailActivity.class);
                intent.putExtra("flag", plateentity.getId());
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    @Override
    public void notifyDataChanged(List<SectionResponse.ItemsBean> data, boolean isRefresh) {
        // A refresh clears the old rows before adding. Without the flag the page is appended after
        // the existing posts.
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
