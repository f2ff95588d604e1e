/*
 * Lists the images of a record detail, one per row, from the mList held by the framework
 * ListAdapter base class. Each row shows a placeholder until its remote image loads.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.response.RecorDetailResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import org.fans.http.frame.adapter.ListAdapter;

public class RecorDetailAdapter extends ListAdapter<RecorDetailResponse.ImagesBean> {
    private LayoutInflater inflater;
    private Context context;

    public RecorDetailAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
       this.context=context;
    }

    @Override
    public View getView(int i, View v,ViewGroup viewGroup) {
        RecorDetailResponse.ImagesBean module=mList.get(i);
        if (v==null){
            // A row is inflated only when no recycled view is passed in.
            v=inflater.inflate(R.layout.recordetail_item,null);
        }
        RemoteImageView rivtitle=ViewHolderUtil.get(v,R.id.riv_title);
        // The URL is the image's storage key after a fixed host prefix.
        rivtitle.setImageUri(R.mipmap.loading_zanwei, "http://img.media-host.example/"+module.getQnKey());
        return v;
    }
}
