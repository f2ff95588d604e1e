/*
 * Feeds a list view with posts from a video list. Each row shows the author's avatar and nickname,
 * the time, the title text, an image count, the first image as a large picture, like and comment
 * counts, and the post's replies inflated into a container. Likes are not sent from here: a tap on
 * the like area passes the post id, its current like state and the row position to a
 * ZanClickListener set by the owner. The owner can then change the item through getList and
 * refresh. The share area opens a ShareDialog at the bottom, and the avatar opens the author's
 * profile.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaberio.framework.widget.RemoteImageView;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.UserActivity;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;
import com.alvovel.bbheadline.widget.RoundImageView;
import com.alvovel.bbheadline.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Brief introduction:
 * 生活视频列表
 */
public class LifeListAdapter extends BaseAdapter implements IDataAdapter<List<VideolistResponse.ItemsBean>> {
    private List<VideolistResponse.ItemsBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public LifeListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * Optional callback set by the owning screen. While it is null, taps on the like area do
     * nothing.
     */
    private ZanClickListener zanClickListener;
    public void setZanClickListener(ZanClickListener zanClickListener) {
        this.zanClickListener = zanClickListener;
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

    /**
     * Returns the same list as getData, so a caller can change an item, for example its like state
     * after a like, and then refresh.
     */
    public List<VideolistResponse.ItemsBean> getList() {
        return mList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideolistResponse.ItemsBean model = mList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gellery_listview, null);
        }
        TextView number= ViewHolderUtil.get(convertView,R.id.tv_number);
        TextView content= ViewHolderUtil.get(convertView, R.id.tv_content);
        TextView title= ViewHolderUtil.get(convertView, R.id.tv_title);
        TextView time= ViewHolderUtil.get(convertView, R.id.tv_time);
        LinearLayout ivshare= ViewHolderUtil.get(convertView, R.id.iv_share);
        TextView tvzan= ViewHolderUtil.get(convertView, R.id.tv_zan);
        TextView pinlun= ViewHolderUtil.get(convertView, R.id.tv_pinlun);
        RoundImageView riv_user= ViewHolderUtil.get(convertView,R.id.riv_user);
        LinearLayout imagezan= ViewHolderUtil.get(convertView,R.id.image_zan);
        ImageView like_iv= ViewHolderUtil.get(convertView,R.id.like_iv);
        LinearLayout llzan= ViewHolderUtil.get(convertView, R.id.ll_zan);
        if (model.getDicMap().getReplys().size()>=0){
            // The reply container is emptied before it is filled, because a recycled row would
            // otherwise keep the previous post's reply views. One reply view is then added per
            // reply. For example, 3 replies give 3 child views, each showing "nickname: " followed
            // by the content.
            llzan.removeAllViews();
            llzan.setVisibility(View.VISIBLE);
            for (int i=0;i<model.getDicMap().getReplys().size();i++){
                View view = LayoutInflater.from(context).inflate(R.layout.gallery_reply_item, null);
                TextView username= (TextView) view.findViewById(R.id.tv_username);
                TextView tvcontent= (TextView) view.findViewById(R.id.tv_content);
                username.setText(model.getDicMap().getReplys().get(i).getDicMap().getBbsUsers().getNickname()+": ");
                tvcontent.setText(model.getDicMap().getReplys().get(i).getContent());
                llzan.addView(view);
            }
        }else{
            llzan.setVisibility(View.GONE);
        }
        // The listeners are set on every bind and capture this row's model and position, so a
        // recycled row acts on the post it now shows.
        riv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, UserActivity.class);
                intent.putExtra("token",model.getDicMap().getBbsUsers().getId());
                context.startActivity(intent);
            }
        });
        imagezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zanClickListener!=null) {
                   // The position is passed so the listener can find and update the same item in
                   // getList.
                   zanClickListener.onclick(model.getId(),model.getDicMap().getIsLike(),position);
                }
            }
        });
        // Records the row position on the like area as an Integer tag.
        imagezan.setTag(Integer.valueOf(position));
        RemoteImageView rivBigImage = (RemoteImageView) convertView.findViewById(R.id.riv_bigimage);
        // An isLike of 0 shows the normal icon; any other value shows the pressed icon.
        if (model.getDicMap().getIsLike()==0){
            like_iv.setBackgroundResource(R.mipmap.zan_normal);
        }else {
            like_iv.setBackgroundResource(R.mipmap.zan_pre_icon);
        }
        // Counts are shown with a fixed text suffix. For example, a like count of 5 becomes "5次赞".
        tvzan.setText(model.getLikeCount()+"次赞");
        pinlun.setText(model.getReplyCount()+"条评论");
        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.setTimePickerListener(new ShareDialog.TimePickerListener() {
                    @Override
                    public void onTimePicked(int position) {

                    }

                });
                // The dialog window is anchored to the bottom edge and centred horizontally before
                // it is shown.
                shareDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                shareDialog.show();
            }
        });
        // An empty or null title hides the text view instead of leaving a blank line. A recycled
        // row that was hidden is set VISIBLE again in the else branch.
        if (TextUtils.isEmpty(model.getTitle())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(model.getTitle());
        }
        title.setText(model.getDicMap().getBbsUsers().getNickname());
       time.setText(model.getDicMap().getShowTime());
       // The default image is set on every bind. An address is loaded only when the post has at
       // least one image, and only the first image is used.
       rivBigImage.setDefaultImageResource(R.mipmap.loading_zanwei);
       if (model.getDicMap().getImges().size()>0){
           rivBigImage.setImageUri("http://img.photohost.example/"+model.getDicMap().getImges().get(0).getQnKey());
       }

        Glide.with(context).load("http://img.photohost.example/"+model.getDicMap().getBbsUsers().getPortrait()).into(riv_user);
        // The image count is shown as plain text; for example, 4 images show "4".
        number.setText(""+model.getDicMap().getImges().size());
        return convertView;
    }

    @Override
    public void notifyDataChanged(List<VideolistResponse.ItemsBean> data, boolean isRefresh) {
        // A refresh clears the rows first; otherwise the new page is appended after the current
        // rows.
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public List<VideolistResponse.ItemsBean> getData() {
        return mList;
    }
    /**
     * Callback for a tap on the like area. It receives the post id, the post's current isLike
     * value (0 drives the normal icon here) and the row position.
     */
    public interface ZanClickListener {
        void onclick(String id, int isLike,int position);
    }
}
