/*
 * Binds the home page's hot-post rows from a list given at construction, showing each post's logo
 * from the image host, its title and its section name. Tapping a row opens PostDetailActivity and
 * passes the post id under the "flag" extra.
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
import com.alvovel.bbheadline.activity.PostDetailActivity;
import com.alvovel.bbheadline.api.response.HomePageResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;

public class BbsPostTopicsAdapter extends ListAdapter<HomePageResponse.BbsTopicsBean> {
    private Context context;

    public BbsPostTopicsAdapter(Context context, List<HomePageResponse.BbsTopicsBean> list) {
        super(context);
        this.context = context;
        setList(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomePageResponse.BbsTopicsBean item = mList.get(position);
        if (convertView == null) {
            // A new row is inflated only when the list supplies no recycled view. Every field
            // shown is rebound below.
            convertView = LayoutInflater.from(context).inflate(R.layout.hotpost_list_item, null);
        }
        RemoteImageView rvihoticon = ViewHolderUtil.get(convertView, R.id.rvi_hoticon);
        TextView tvcontent = ViewHolderUtil.get(convertView, R.id.tv_content);
        TextView tvplate = ViewHolderUtil.get(convertView, R.id.tv_plate);
        rvihoticon.setImageUri(R.mipmap.loading_zanwei, "http://img.forum.example/" + item.getLogo());
        tvcontent.setText(item.getTitle());
        tvplate.setText(item.getSectionName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                // Unlike the section adapters, no string conversion is done here, so the extra
                // keeps the type that getId returns.
                intent.putExtra("flag",item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

}
