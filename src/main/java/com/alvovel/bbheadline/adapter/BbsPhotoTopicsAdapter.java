/*
 * Shows the home page's photo topics: a cover image, the title, the section name, a combined
 * view-and-reply count line, and a like icon chosen from isLike. The like icon only forwards the
 * row position and the topic id to the registered TimePickerListener, so the caller decides what a
 * like does and refreshes the list. Tapping elsewhere on the row opens GallerydetailActivity with
 * the topic id under the "goods_id" extra.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.GallerydetailActivity;
import com.alvovel.bbheadline.api.response.HomePageResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;

public class BbsPhotoTopicsAdapter extends ListAdapter<HomePageResponse.BbsPhotoTopicsBean>{
    private int mSelectposition;
    private Context context;
    private TimePickerListener timePickerListener;

    public BbsPhotoTopicsAdapter(Context context,List<HomePageResponse.BbsPhotoTopicsBean> list) {
        super(context);
        this.context = context;
        setList(list);
    }


    public void setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomePageResponse.BbsPhotoTopicsBean item = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.index_picture_item, null);
        }
        // Padding is set on every bind, recycled rows included. setPadding takes pixels, so 10 px
        // is added on the left and the right.
        convertView.setPadding(10, 0, 10, 0);
        RemoteImageView iv_picture_pic = ViewHolderUtil.get(convertView, R.id.iv_picture_pic);
        TextView tv_content = ViewHolderUtil.get(convertView, R.id.tv_content);
        TextView all_look = ViewHolderUtil.get(convertView, R.id.all_look);
        ImageView like_cb = ViewHolderUtil.get(convertView, R.id.like_cb);
        TextView type_tv = ViewHolderUtil.get(convertView,R.id.type_tv);


        iv_picture_pic.setImageUri(R.mipmap.loading_zanwei,"http://img.forum.example/"+item.getLogo());
        // Only 0 shows the dislike icon, and any other value shows the liked icon.
        if (item.getIsLike() == 0) {
            like_cb.setBackgroundResource(R.mipmap.dislike_icon);
        } else {
            like_cb.setBackgroundResource(R.mipmap.like_icon);
        }
        like_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerListener != null) {
                    // getId already yields a String here, so it is passed without conversion.
                    // Without a listener, the tap is ignored.
                    timePickerListener.onTimePicked(position,item.getId());
                }
            }
        });
        tv_content.setText(item.getTitle());
        type_tv.setText(item.getSectionName());
        // Both resource strings are format patterns. One is filled with the view count and the
        // other with the reply count, and the two are then joined with nothing in between. They
        // are read through the inherited mContext rather than the context field.
        all_look.setText(
                String.format(mContext.getResources().getString(R.string.check_count), item.getViewCount()) +
                        String.format(mContext.getResources().getString(R.string.evaluation_count), item.getReplyCount()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap is a separate listener from the like icon, so tapping the icon
                // reports a like without opening the detail screen.
                Intent intent = new Intent(context,GallerydetailActivity.class);
                intent.putExtra("goods_id",item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public interface TimePickerListener{
        void onTimePicked(int position, String listId);
    }
}
