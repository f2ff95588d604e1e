/*
 * Backs a ListView of replies under a video. Each row shows the replier's portrait, nickname,
 * floor, time and reply text. notifyDataChanged loads pages and addReplysBean puts a new reply at
 * the top. getView reuses recycled rows, and tapping a visible row opens UserActivity for that
 * reply's author.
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
import com.alvovel.bbheadline.api.response.VideoInfoResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoReplesAdapter extends BaseAdapter implements IDataAdapter<List<VideoInfoResponse.ReplyListBean>> {
    /**
     * Ordered list shown by the ListView; index 0 is the top row.
     */
    private List<VideoInfoResponse.ReplyListBean> mList = new ArrayList<>();
    private  LayoutInflater inflater;
    private Context mContext;

    public VideoReplesAdapter(Context context){
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final VideoInfoResponse.ReplyListBean bean = mList.get(position);
        if (view ==null){
            // Inflates only when no recycled row is given.
            view = LayoutInflater.from(mContext).inflate(R.layout.post_list_item,null);
        }
        TextView tvname = ViewHolderUtil.get(view,R.id.tv_name);
        RoundImageView ivvisitor = ViewHolderUtil.get(view,R.id.iv_visitor);
        TextView tvtime = ViewHolderUtil.get(view,R.id.tv_time);
        TextView etvplace=ViewHolderUtil.get(view,R.id.etv_place);
        TextView tvtimes=ViewHolderUtil.get(view,R.id.tv_times);
        TextView tvcontent=ViewHolderUtil.get(view,R.id.tv_content);
        // Replies from the "_11" author are hidden
        if (mList.get(position).getAuthorId().equals("_11")){
            view.setVisibility(View.GONE);
        }else {
            // A recycled row may have been hidden for an earlier reply, so visibility is set back
            // explicitly before the row is filled.
            view.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://pictures.example/"+bean.getDicMap().getBbsUsers().getPortrait()).into(ivvisitor);
            tvcontent.setText(bean.getContent());
            etvplace.setText(bean.getDicMap().getFloor());
            tvname.setText(bean.getDicMap().getBbsUsers().getNickname());
            tvtimes.setText(bean.getInTime());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, UserActivity.class);
                    // The author's user id travels under the extra key "token".
                    intent.putExtra("token",(bean.getDicMap().getBbsUsers().getId()));
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public void notifyDataChanged(List<VideoInfoResponse.ReplyListBean> data, boolean isRefresh) {
        // A refresh empties the list before appending, so it replaces the replies; otherwise the
        // page is added after the existing ones.
        if (isRefresh){
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<VideoInfoResponse.ReplyListBean> getData() {
        return mList;
    }
    /**
     * Inserts at index 0 so a newly posted reply shows at the top without a reload: with 3 replies
     * the new one becomes position 0 and the others move to 1 to 3.
     */
    public void addReplysBean(VideoInfoResponse.ReplyListBean replysBean) {
        mList.add(0,replysBean);
        notifyDataSetChanged();
    }
    class ViewHolder {
        TextView tvname;

    }
}
