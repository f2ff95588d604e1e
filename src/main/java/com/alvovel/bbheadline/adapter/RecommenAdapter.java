/*
 * Shows recommended entries, each with a logo, a name and an introduction, from the mList held by
 * the framework ListAdapter base class. Views are looked up through ViewHolderUtil on each bind.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.response.RecommendResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import org.fans.http.frame.adapter.ListAdapter;

public class RecommenAdapter extends ListAdapter<RecommendResponse>{
    private Context context;
    private LayoutInflater inflater;
    public RecommenAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }
    @Override
    public View getView(int i, View v,ViewGroup viewGroup) {
       RecommendResponse recommendResponse=mList.get(i);
        if (v==null){
            // A row is inflated only when no recycled view is passed in.
            v=inflater.inflate(R.layout.recommen_list_item, null);
        }
        RemoteImageView rviHoticon=ViewHolderUtil.get(v,R.id.rvi_hoticon);
        TextView tvName=ViewHolderUtil.get(v,R.id.tv_name);
        TextView tvContent=ViewHolderUtil.get(v,R.id.tv_content);
        // The logo value is used as the full image URL, with no host prefix added.
        rviHoticon.setImageUri(R.mipmap.loading_zanwei,recommendResponse.getLogo());
        // The name goes into tv_content and the introduction into tv_name.
        tvContent.setText(recommendResponse.getName());
        tvName.setText(recommendResponse.getIntroduction());
        return v;
    }
}
