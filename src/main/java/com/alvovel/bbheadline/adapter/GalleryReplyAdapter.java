/*
 * Feeds a list view with the replies to one post, one row per reply. Data comes in through
 * notifyDataChanged, which either replaces the rows or appends a page. addReplysBean puts a newly
 * posted reply at the top. Each change calls notifyDataSetChanged, so the list asks for its rows
 * again. getView fills a reply row with the author's nickname, time, floor, content and avatar,
 * and a tap on the row opens that author's profile screen.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.UserActivity;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Brief introduction:
 * 帖子回复列表
 */
public class GalleryReplyAdapter extends BaseAdapter implements IDataAdapter<List<GalleryDetailResponse.ReplysBean>> {
    /**
     * Backing list shared by getCount, getView and the data methods. getData returns this same
     * list rather than a copy, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    private List<GalleryDetailResponse.ReplysBean> mList = new ArrayList<>();
    private Context context;
    public GalleryReplyAdapter(Context context) {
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
        final GalleryDetailResponse.ReplysBean listBean=mList.get(position);
      if (convertView==null){
          convertView=LayoutInflater.from(context).inflate(R.layout.post_list_item,null);
      }
        TextView name= (TextView) convertView.findViewById(R.id.tv_name);
        TextView view= (TextView) convertView.findViewById(R.id.tv_time);
        TextView times= (TextView) convertView.findViewById(R.id.tv_times);
        TextView content= (TextView) convertView.findViewById(R.id.tv_content);
        RoundImageView visitor= (RoundImageView) convertView.findViewById(R.id.iv_visitor);
        TextView place= (TextView) convertView.findViewById(R.id.etv_place);
        // Replies whose author id equals this fixed value still count in getCount but are
        // collapsed to GONE. A recycled row may have been hidden before, so the else branch has to
        // set it VISIBLE again.
        if ("_11".equals(mList.get(position).getAuthorId())){
            convertView.setVisibility(View.GONE);
        }else {
            convertView.setVisibility(View.VISIBLE);
            content.setText(listBean.getContent());
            name.setText(listBean.getDicMap().getBbsUsers().getNickname());
            times.setText(listBean.getInTime());
            place.setText(listBean.getDicMap().getFloor());
            // The avatar address is the image host prefix plus the user's portrait key.
            Glide.with(context).load("http://img.photohost.example/"+listBean.getDicMap().getBbsUsers().getPortrait()).into(visitor);
            // The listener is set again on every bind, so a recycled row opens the profile of the
            // reply it now shows. The user id goes under the "token" extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, UserActivity.class);
                    intent.putExtra("token",listBean.getDicMap().getBbsUsers().getId());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    @Override
    public void notifyDataChanged(List<GalleryDetailResponse.ReplysBean> data, boolean isRefresh) {
        // With isRefresh the old rows are dropped first; otherwise the page is appended. For
        // example, 20 rows plus a page of 20 gives 40 rows.
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<GalleryDetailResponse.ReplysBean> getData() {
        return mList;
    }

    /**
     * 回复后跟新回复列表
     */
    public void addReplysBean(GalleryDetailResponse.ReplysBean replysBean) {
        // Inserting at index 0 shows the reply just posted as the first row without reloading the
        // list.
        mList.add(0,replysBean);
        notifyDataSetChanged();
    }
}
