/*
 * Backs a ListView of a user's video posts. Each row shows text, a section, a time, a cover image
 * and an embedded VideoPlayerView. Pages enter through notifyDataChanged into mList, and getView
 * reuses a recycled row when one is given and fills it from the item at that position. Tapping the
 * cover asks the shared VideoPlayerManager to play the item's first video in that row's player. A
 * player listener hides and restores the cover, and taps on the like area are passed by position
 * to an optional ZanClickListener.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberio.framework.widget.RemoteImageView;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.response.UserHomeResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

public class UserVideolisttAdapter extends BaseAdapter implements IDataAdapter<List<UserHomeResponse.ItemsBean>> {
    /**
     * One manager, supplied by the owner, handles playback for every row's player.
     */
    private final VideoPlayerManager mVideoPlayerManager;
    private List<UserHomeResponse.ItemsBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    public UserVideolisttAdapter (Context context,VideoPlayerManager videoPlayerManager){
        mVideoPlayerManager=videoPlayerManager;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    public void setZanClickListener(ZanClickListener zanClickListener) {
        this.zanClickListener = zanClickListener;
    }

    /**
     * Optional: the like-area listener checks it for null, so taps are ignored until a listener is
     * set.
     */
    private ZanClickListener zanClickListener;

    public interface  ZanClickListener{
        void onclick(int position);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final UserHomeResponse.ItemsBean model = mList.get(position);
        if (view ==null){
            // Inflates only when no recycled row is offered; a recycled row keeps its layout and
            // only gets its contents reset.
            view = inflater.inflate(R.layout.uservideolist_item,null);
        }
        final VideoPlayerView sv_player = ViewHolderUtil.get(view, R.id.player);
        final RemoteImageView oneImageView = ViewHolderUtil.get(view,R.id.rv_icon);
        TextView tvtitle = ViewHolderUtil.get(view,R.id.tv_content);
        TextView tvplate = ViewHolderUtil.get(view,R.id.tv_plate);
        TextView tvtime = ViewHolderUtil.get(view,R.id.tv_time);
        TextView tvreplytime = ViewHolderUtil.get(view,R.id.tv_replytime);
        TextView tvliketime = ViewHolderUtil.get(view,R.id.tv_liketime);
        LinearLayout layout = ViewHolderUtil.get(view,R.id.zhuanfa);
        LinearLayout lllike = ViewHolderUtil.get(view,R.id.ll_dianzan);

        // Re-set on every getView, so the captured position always matches the row's current item.
        lllike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (zanClickListener!=null){
                    zanClickListener.onclick(position);
               }
            }
        });

        tvtitle.setText(model.getContent());
        tvplate.setText(model.getDicMap().getSType());
        tvtime.setText(model.getInTime());
        // Uses the first image key as the cover and expects at least one image, since get(0) on an
        // empty list throws.
        oneImageView.setImageUri(R.mipmap.loading_zanwei,"http://clips.example/"+model.getDicMap().getImges().get(0).getQnKey());
        oneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video URL is built from the first video key when the cover is tapped, not
                // when the row is bound, and it plays in this row's own player.
                mVideoPlayerManager.playNewVideo(null, sv_player,
                        "http://clips.example/"+model.getDicMap().getVideo().get(0).getQnKey()
                );
            }
        });
        // Hide the cover image while the video is playing and show it again when stopped
        sv_player.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {

            }

            @Override
            public void onVideoPreparedMainThread() {
                // INVISIBLE rather than GONE keeps the cover's space, so the row does not change
                // size when playback starts.
                oneImageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onVideoCompletionMainThread() {

            }

            @Override
            public void onErrorMainThread(int what, int extra) {

            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {

            }

            @Override
            public void onVideoStoppedMainThread() {
                oneImageView.setVisibility(View.VISIBLE);

            }
        });

        return view;
    }


    @Override
    public void notifyDataChanged(List<UserHomeResponse.ItemsBean> data, boolean isRefresh) {
        // A refresh replaces the list and any other call appends: 8 items plus a refresh of 4
        // gives 4, and a further page of 4 gives 8.
        if (isRefresh){
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<UserHomeResponse.ItemsBean> getData() {
        // Returns the live list, so a caller's changes skip notifyDataSetChanged.
        return mList;
    }


}
