/*
 * Feeds a RecyclerView with video items. Each row shows a title, a cover image, the poster's
 * nickname and portrait, and a like count. A paging controller pushes pages through
 * notifyDataChanged into itemList. onCreateViewHolder inflates a row, and NewsViewHolder looks up
 * its child views once; onBindViewHolder then fills them from the item at that position. Tapping a
 * row's content layout opens VideoDetailActivity for that item.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaberio.framework.widget.RemoteImageView;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.VideoDetailActivity;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class UserVideoListAdapter extends RecyclerView.Adapter<UserVideoListAdapter.NewsViewHolder> implements IDataAdapter<List<VideolistResponse.ItemsBean>>{

     private Context mContext;
     private LayoutInflater inflater;
     private OnItemClickListener mListener;
    /**
     * Single backing store read by getItemCount, onBindViewHolder and getData; it starts as an
     * empty list, so the count is 0 before the first page arrives.
     */
    private List<VideolistResponse.ItemsBean> itemList = new ArrayList<>();

    public UserVideoListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's root layout params resolve while
        // leaving the attaching to RecyclerView.
        return new NewsViewHolder(inflater.inflate(R.layout.uservideo_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Declared final so the click listener below can capture it. The listener is replaced on
        // every bind, so a recycled row always opens the item it currently shows.
        final VideolistResponse.ItemsBean listBean = itemList.get(position);
        TextView content =holder.content;
        RemoteImageView rivbigimage =holder.rivbigimage;
        RoundImageView roundImageView = holder.roundImageView;
        TextView tvusername = holder.tvusername;
        TextView tvzan = holder.tvzan;
        RelativeLayout relativeLayout = holder.relativeLayout;

        content.setText(listBean.getTitle());
        // With no image the cover shows the placeholder, not the previous row's picture; only the
        // first image key is used.
        if (listBean.getDicMap().getImges().size()>0){
            rivbigimage.setImageUri(R.mipmap.loading_zanwei,"http://clips.example/"+listBean.getDicMap().getImges().get(0).getQnKey());
        } else {
            rivbigimage.setDefaultImageResource(R.mipmap.loading_zanwei);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext,VideoDetailActivity.class);
                // Passes the item's id under the extra key "id".
                intent.putExtra("id",(listBean.getId()));
                mContext.startActivity(intent);
            }
        });
        tvusername.setText(listBean.getDicMap().getBbsUsers().getNickname());
        // The portrait URL is a fixed host prefix plus the user's portrait path;
        // Glide.with(mContext) ties the request to that context.
        Glide.with(mContext).load("http://pictures.example/"+listBean.getDicMap().getBbsUsers().getPortrait()).into(roundImageView);
        // Wrapped in String.valueOf because setText(int) would treat the number as a string
        // resource id.
        tvzan.setText(String.valueOf(listBean.getLikeCount()));
    }
    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void notifyDataChanged(List<VideolistResponse.ItemsBean> listBeen, boolean isRefresh) {
        // A refresh clears before appending, so it replaces the list, while load-more only
        // appends: with 10 items, a refresh of 5 leaves 5 and a later page of 5 makes 10.
        if (isRefresh){
            itemList.clear();
        }
        itemList.addAll(listBeen);
        // Rebinds every visible row, since the change is not reported per item.
        notifyDataSetChanged();
    }
    @Override
    public List<VideolistResponse.ItemsBean> getData() {
        // Returns the live list, not a copy, so a caller's edits change what the adapter shows
        // without any notification.
        return itemList;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder{
        RemoteImageView rivbigimage;
        TextView content;
        RoundImageView roundImageView;
        TextView tvusername;
        TextView tvzan;
        RelativeLayout relativeLayout;

        /**
         * Child views are found once per inflated row, so later binds reuse the stored references
         * instead of searching the view tree.
         */
        public NewsViewHolder(View view){
            super(view);
            rivbigimage = (RemoteImageView) view.findViewById(R.id.riv_bigimage);
            roundImageView = (RoundImageView) view.findViewById(R.id.riv_user);
            tvusername = (TextView) view.findViewById(R.id.tv_username);
            tvzan = (TextView) view.findViewById(R.id.tv_zan);
            content = (TextView) view.findViewById(R.id.tv_content);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }

}
