/*
 * Shows a user's posts with text, section type, time and up to three thumbnails plus an image
 * count badge. Pages arrive through notifyDataChanged into the backing list. getView binds each
 * post into a recycled row, and a click opens the post detail screen with the post id under
 * "flag".
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberio.framework.widget.RemoteImageView;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.PostDetailActivity;
import com.alvovel.bbheadline.api.response.UserHomeResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPostListAdapter extends BaseAdapter implements IDataAdapter<List<UserHomeResponse.ItemsBean>> {

    /**
     * Backing list owned by this adapter; it starts empty so getCount reports 0 before the first
     * page.
     */
    private List<UserHomeResponse.ItemsBean> mList = new ArrayList<>();
    private Context context;

    public UserPostListAdapter(Context context) {
        this.context = context;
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
    public View getView(int i, View v, ViewGroup viewGroup) {
        final UserHomeResponse.ItemsBean model = mList.get(i);
        if (v == null) {
            // A row is inflated only when no recycled view is passed in.
            v = LayoutInflater.from(context).inflate(R.layout.userlist_item, null);
        }
        TextView tvtitle = ViewHolderUtil.get(v, R.id.tv_title);
        TextView tvplate = ViewHolderUtil.get(v, R.id.tv_plate);
        TextView tvtime = ViewHolderUtil.get(v, R.id.tv_time);
        TextView tvRepletime = ViewHolderUtil.get(v, R.id.tv_repletime);
        RemoteImageView oneImageView = ViewHolderUtil.get(v, R.id.riv_bigimage);
        RemoteImageView twoImageView = ViewHolderUtil.get(v, R.id.riv_bigimagetwo);
        RemoteImageView threeImageView = ViewHolderUtil.get(v, R.id.riv_bigimagethree);
        Button btnicontime = ViewHolderUtil.get(v, R.id.tv_icontime);
        RelativeLayout relativeLayout = ViewHolderUtil.get(v, R.id.relativeLayout);
        LinearLayout llimages = ViewHolderUtil.get(v, R.id.ll_images);
        tvtitle.setText(model.getContent());
        tvplate.setText(model.getDicMap().getSType());
        tvtime.setText(model.getDicMap().getShowTime());
        // The first thumbnail is set only when an image exists. With none, it keeps an older
        // image, but the image strip is hidden further down.
        if (model.getDicMap().getImges().size() > 0) {
            oneImageView.setImageUri(R.mipmap.loading_zanwei, "http://img.media-host.example/" + model.getDicMap().getImges().get(0).getQnKey());
        }
        // The second and third slots show only when that many images exist, e.g. 2 images leave
        // slots one and two visible and slot three GONE.
        if (model.getDicMap().getImges().size() >= 2) {
            twoImageView.setImageUri(R.mipmap.loading_zanwei, "http://img.media-host.example/" + model.getDicMap().getImges().get(1).getQnKey());
            twoImageView.setVisibility(View.VISIBLE);
        } else {
            twoImageView.setVisibility(View.GONE);
        }
        if (model.getDicMap().getImges().size() >= 3) {
            threeImageView.setVisibility(View.VISIBLE);
            threeImageView.setImageUri(R.mipmap.loading_zanwei, "http://img.media-host.example/" + model.getDicMap().getImges().get(2).getQnKey());
        } else {
            threeImageView.setVisibility(View.GONE);
        }
        // With three or more images the badge shows the total, e.g. 5 images give "5"; with fewer,
        // the badge and its layout are hidden.
        if (model.getDicMap().getImges().size() >= 3) {
            relativeLayout.setVisibility(View.VISIBLE);
            btnicontime.setVisibility(View.VISIBLE);
            btnicontime.setText(model.getDicMap().getImges().size() + "");
        } else {
            relativeLayout.setVisibility(View.GONE);
            btnicontime.setVisibility(View.GONE);

        }

        // The listener is replaced on each bind so a recycled row opens its current post.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("flag", model.getId());
                context.startActivity(intent);
            }
        });
        // The whole image strip is hidden when the post has no images, which also covers the stale
        // first thumbnail.
        if (model.getDicMap().getImges().size() > 0) {
            llimages.setVisibility(View.VISIBLE);
        } else {
            llimages.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void notifyDataChanged(List<UserHomeResponse.ItemsBean> data, boolean isRefresh) {

        // A refresh clears earlier pages; otherwise the page is appended, e.g. 10 rows plus 10
        // give 20.
        if (isRefresh) {

            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<UserHomeResponse.ItemsBean> getData() {
        return mList;
    }
}
