/*
 * Binds the home page's video-topic rows: a cover image loaded from the video host rather than the
 * image host, the title and the section name. The summary view in the layout is hidden on every
 * bind. Tapping a row opens VideoDetailActivity with the topic id under the "id" extra.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.VideoDetailActivity;
import com.alvovel.bbheadline.api.response.HomePageResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;

public class BbsVideoTopicsAdapter extends ListAdapter<HomePageResponse.BbsVidoTopicsBean> {
    private Context context;
    private int mSelectposition;

    public BbsVideoTopicsAdapter(Context context, List<HomePageResponse.BbsVidoTopicsBean> list) {
        super(context);
        this.context = context;
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomePageResponse.BbsVidoTopicsBean item = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.index_shiping_item, null);
        }
        RemoteImageView ivvideopic = ViewHolderUtil.get(convertView, R.id.iv_video_pic);
        TextView tvcontent = ViewHolderUtil.get(convertView, R.id.tv_content);
        TextView tvplatename = ViewHolderUtil.get(convertView, R.id.tv_plate_name);
        TextView tv_jianjie = ViewHolderUtil.get(convertView, R.id.tv_jianjie);
        // Hidden on every bind, recycled rows included, so this list never shows the summary.
        tv_jianjie.setVisibility(View.GONE);

        ivvideopic.setImageUri(R.mipmap.loading_zanwei, "http://video.forum.example/" + item.getLogo());
        tvcontent.setText(item.getTitle());
        tvplatename.setText(item.getSectionName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built and started with the inherited mContext, not with the
                // context field stored by the constructor.
                Intent intent = new Intent(mContext,VideoDetailActivity.class);
                intent.putExtra("id",item.getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
