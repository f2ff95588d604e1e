/*
 * Feeds a RecyclerView with the avatars of users who liked a gallery topic. The list passed to the
 * constructor is kept by reference and changed in place. notifyDataChanged replaces or extends it
 * for paged loading through the IDataAdapter contract, and addLikesBean puts a new like at the
 * front. Each of these is followed by a full refresh. Tapping an avatar opens UserActivity for
 * that user.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.UserActivity;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.List;

public class ClickLikeRecycleAdapter extends RecyclerView.Adapter<ClickLikeRecycleAdapter.NewsViewHolder> implements IDataAdapter<List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean>> {

    private Context mContext;
    class NewsViewHolder extends RecyclerView.ViewHolder {
        RoundImageView thumb;

        public NewsViewHolder(View view) {
            super(view);
            thumb = (RoundImageView) view.findViewById(R.id.user);
        }
    }

    /**
     * Must not be null, because getItemCount, isEmpty and every update method dereference it
     * directly.
     */
    private List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> likeList;
    private LayoutInflater inflater;
    public ClickLikeRecycleAdapter(Context context, List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> likeList){
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.likeList = likeList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the item takes the RecyclerView's
        // layout parameters while the RecyclerView does the attaching itself.
        return new NewsViewHolder(inflater.inflate(R.layout.clicklike_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        final GalleryDetailResponse.TopicBean.DicMapBean.LikesBean bean = likeList.get(position);
        // The portrait path is appended to the image host, and Glide loads that address
        // asynchronously into the round image view.
        Glide.with(mContext).load("http://img.forum.example/"+bean.getDicMap().getBbsUsers().getPortrait()).into(holder.thumb);
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,UserActivity.class);
                // The liked user's id is sent under the "token" key.
                intent.putExtra("token",bean.getDicMap().getBbsUsers().getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void notifyDataChanged(List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> likesBeen, boolean isRefresh) {
        // A refresh clears the list first, so the first page replaces the old data, and later
        // pages are appended. With 5 likes held, a refresh of 3 leaves 3 and an append of 3 leaves
        // 8.
        if (isRefresh){
            likeList.clear();
        }
        likeList.addAll(likesBeen);
        notifyDataSetChanged();
    }

    @Override
    public List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> getData() {
        return likeList;
    }

    @Override
    public boolean isEmpty() {
        return likeList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return likeList.size();
    }

    public void addLikesBean(GalleryDetailResponse.TopicBean.DicMapBean.LikesBean likesBean){
        // Inserting at index 0 shows the newest like first. notifyDataSetChanged then rebinds
        // every item rather than animating a single insertion.
        likeList.add(0,likesBean);
        notifyDataSetChanged();
    }
}
