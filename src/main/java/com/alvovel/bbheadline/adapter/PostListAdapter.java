/*
 * Holds the replies under a post. Pages arrive through notifyDataChanged, and getView binds each
 * reply's content, floor, time, nickname and portrait. A click opens the user screen for the
 * reply's author. addReplysBean turns the response for a newly sent reply into a row and puts it
 * at the top of the list without a reload.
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
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.UserActivity;
import com.alvovel.bbheadline.api.response.PostDetailResponse;
import com.alvovel.bbheadline.api.response.RepleyPostResponse;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseAdapter implements IDataAdapter<List<PostDetailResponse.ReplysBean>> {

    private List<PostDetailResponse.ReplysBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private PostDetailResponse.ReplysBean postentity;

    public PostListAdapter(Context context) {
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
        // This final local is the one the click listener captures.
        final PostDetailResponse.ReplysBean postentity = mList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.post_list_item, null);
        }

        RoundImageView ivvisitor=convertView.findViewById(R.id.iv_visitor);
        TextView tvname=convertView.findViewById(R.id.tv_name);
        TextView tvTime=convertView.findViewById(R.id.tv_time);
        TextView tvtimes=convertView.findViewById(R.id.tv_times);
        TextView etvplace=convertView.findViewById(R.id.etv_place);
        TextView tvcontent=convertView.findViewById(R.id.tv_content);
        // Replies whose author id equals "_11" are hidden rather than bound. The else branch sets
        // VISIBLE again because a recycled view may have been hidden for an earlier reply.
        if ("_11".equals(postentity.getAuthorId())){
            convertView.setVisibility(View.GONE);
        }else{
            convertView.setVisibility(View.VISIBLE);
            tvcontent.setText(postentity.getContent());
            etvplace.setText(postentity.getDicMap().getFloor());
            tvtimes.setText(postentity.getInTime());
            tvname.setText(postentity.getDicMap().getBbsUsers().getNickname());
            Glide.with(mContext)
                    .load("http://img.media-host.example/"+postentity.getDicMap().getBbsUsers().getPortrait())
                    .into(ivvisitor);
            // The listener is set only for visible rows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,UserActivity.class);
                    // The author's user id travels under the "token" extra key.
                    intent.putExtra("token",postentity.getDicMap().getBbsUsers().getId());
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * A refresh clears the list first; otherwise the page is appended after the rows already held.
     */
    @Override
    public void notifyDataChanged(List<PostDetailResponse.ReplysBean> data, boolean isRefresh) {

        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<PostDetailResponse.ReplysBean> getData() {
        return mList;
    }
    /**
     * Builds a row from the reply response by copying content, floor, time, nickname and portrait,
     * and takes the user id from User.get(). The author id is never set, so the "_11" check in
     * getView compares against null and the row stays visible.
     */
    public void addReplysBean(RepleyPostResponse replysBean){
        PostDetailResponse.ReplysBean postentity=new PostDetailResponse.ReplysBean();
        postentity.setContent(replysBean.getContent());
        PostDetailResponse.ReplysBean.DicMapBean.BbsUsersBean bbsUsersBean=new PostDetailResponse.ReplysBean.DicMapBean.BbsUsersBean();
        bbsUsersBean.setId(User.get().getId());
        PostDetailResponse.ReplysBean.DicMapBean dicMapBean=new PostDetailResponse.ReplysBean.DicMapBean();
        dicMapBean.setFloor(replysBean.getDicMap().getFloor());
        dicMapBean.setBbsUsers(bbsUsersBean);
        bbsUsersBean.setNickname(replysBean.getDicMap().getBbsUsers().getNickname());
        bbsUsersBean.setPortrait(replysBean.getDicMap().getBbsUsers().getPortrait());
        postentity.setInTime(replysBean.getInTime());
        postentity.setDicMap(dicMapBean);
        // Inserting at index 0 puts the new reply first, e.g. 5 rows become 6 with the new reply
        // at position 0, and notifyDataSetChanged redraws the list.
        mList.add(0,postentity);
        notifyDataSetChanged();
    }

}
