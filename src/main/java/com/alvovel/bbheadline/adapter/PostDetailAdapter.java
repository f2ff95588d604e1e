/*
 * Lists the images of one post, one image per row. The image list is passed to the constructor and
 * stored through setList, and getView reads it back from the base class's mList.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.response.PostDetailResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;

public class PostDetailAdapter extends ListAdapter<PostDetailResponse.TopicBean.DicMapBean.ImgesBean>{
    private Context context;

    public PostDetailAdapter(Context context, List<PostDetailResponse.TopicBean.DicMapBean.ImgesBean> list) {
        super(context);
        this.context=context;
        setList(list);
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        // mList is the base class field filled by the setList call in the constructor.
        PostDetailResponse.TopicBean.DicMapBean.ImgesBean item=mList.get(i);
        if (v==null){
            v=LayoutInflater.from(context).inflate(R.layout.post_detail_item,null);
        }
        RemoteImageView rvihoticon=ViewHolderUtil.get(v,R.id.riv_bigimage);
        // The placeholder shows until the remote image loads; the URL is the image's storage key
        // after a fixed host prefix.
        rvihoticon.setImageUri(R.mipmap.loading_zanwei, "http://img.media-host.example/"+item.getQnKey());
        return v;
    }
}
