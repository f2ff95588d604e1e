/*
 * List adapter that shows one remote image per row, building each image address from a fixed host
 * prefix and the item's storage key.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import org.fans.http.frame.adapter.ListAdapter;

/**
 * 图片详情的图片，一行一张
 */
public class GalleryListAdapter extends ListAdapter<GalleryDetailResponse.TopicBean.DicMapBean.ImgesBean> {

    public GalleryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        GalleryDetailResponse.TopicBean.DicMapBean.ImgesBean item = mList.get(i);
        if (v == null) {
            // Inflated without a parent, and reused when the list passes back an old row.
            v = LayoutInflater.from(mContext).inflate(R.layout.post_detail_item, null);
        }
        RemoteImageView image = ViewHolderUtil.get(v, R.id.riv_bigimage);
        // The address is the fixed prefix with the key appended, so a key of abc.jpg gives the
        // prefix followed by abc.jpg; the placeholder shows until the image loads.
        image.setImageUri(R.mipmap.loading_zanwei, "http://img.photohost.example/" + item.getQnKey());
        return v;
    }
}
