/*
 * Feeds a RecyclerView with a user's gallery items. A loader pushes pages through
 * notifyDataChanged. onCreateViewHolder inflates a row whose holder looks up its two views once,
 * and onBindViewHolder shows the item's first image or a placeholder. A click on the content
 * layout opens the gallery detail screen with the item id.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quaberio.framework.widget.RemoteImageView;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.GallerydetailActivity;
import com.alvovel.bbheadline.api.response.UserHomeResponse;

import java.util.ArrayList;
import java.util.List;

public class UserGallerListAdapter extends RecyclerView.Adapter<UserGallerListAdapter.NewsViewHolder> implements IDataAdapter<List<UserHomeResponse.ItemsBean>> {
    private OnItemClickListener mListener;
    /**
     * Backing list owned by this adapter; it starts empty so getItemCount reports 0 before the
     * first page.
     */
    private List<UserHomeResponse.ItemsBean> itemList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public UserGallerListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row gets layout params from the
        // RecyclerView without being added to it early.
        return new NewsViewHolder(inflater.inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Final so the click listener captures this position's item.
        final UserHomeResponse.ItemsBean listBean = itemList.get(position);
        RemoteImageView rivbigimage = holder.rivbigimage;
        RelativeLayout relativeLayout = holder.relativeLayout;
        // An item with no images shows the placeholder, not what the recycled holder showed before.
        if (listBean.getDicMap().getImges().size()>0){
            rivbigimage.setImageUri(R.mipmap.loading_zanwei, "http://img.media-host.example/"+listBean.getDicMap().getImges().get(0).getQnKey());
        } else {
            rivbigimage.setDefaultImageResource(R.mipmap.loading_zanwei);
        }

        // The click goes on the content layout, and the item id travels under the "goods_id"
        // extra.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GallerydetailActivity.class);
                intent.putExtra("goods_id",listBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Stores the listener in mListener.
     */
    public void setOnClickListener(OnItemClickListener li) {
        mListener = li;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void notifyDataChanged(List<UserHomeResponse.ItemsBean> listBeen, boolean isRefresh) {
        // A refresh drops earlier pages; otherwise the new page is appended, and the whole list is
        // redrawn.
        if (isRefresh) {
            itemList.clear();
        }
        itemList.addAll(listBeen);
        notifyDataSetChanged();
    }

    @Override
    public List<UserHomeResponse.ItemsBean> getData() {
        return itemList;
    }

    /**
     * Reports non-empty whatever itemList holds.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Views are found once when the holder is created, so binding reads the cached fields.
     */
    class  NewsViewHolder extends RecyclerView.ViewHolder{
        RemoteImageView rivbigimage;
        RelativeLayout relativeLayout;
        public NewsViewHolder(View view) {
            super(view);
            rivbigimage = (RemoteImageView) view.findViewById(R.id.tiv_userpicture);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }
}
