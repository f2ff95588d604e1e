/*
 * Binds each forum section to a list row: its name, its description, its logo loaded from the
 * image host, and a follow button whose label and background depend on the section's isConcern
 * flag. A tap on the button does not change anything itself. It only reports the row position and
 * the section id, as a string, to the listener set through setTimePickerListener, so the caller
 * does the follow or unfollow and refreshes the data. A tap anywhere else on the row opens
 * PlateTitleActivity for that section.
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
import com.alvovel.bbheadline.activity.PlateTitleActivity;
import com.alvovel.bbheadline.api.response.BbstopiclistResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import org.fans.http.frame.adapter.ListAdapter;

public class AllforumContentAdapter extends ListAdapter<BbstopiclistResponse.DicMapBean.SectionsBean> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private TimePickerListener timePickerListener;
    private Context context;

    public AllforumContentAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context =context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean is final so the click listeners built below capture this position's section,
        // and they are rebuilt on each bind, so a reused row never keeps an earlier section's
        // listeners.
        final BbstopiclistResponse.DicMapBean.SectionsBean module = mList.get(position);
        if (convertView == null) {
            // A new row is inflated only when the list has no recycled view to hand back.
            convertView = inflater.inflate(R.layout.allforumf_listview_item, null);
        }
        TextView tvtitle = ViewHolderUtil.get(convertView,R.id.tv_title);
        TextView tvcontent = ViewHolderUtil.get(convertView,R.id.tv_content);
        RemoteImageView rivtitle = ViewHolderUtil.get(convertView,R.id.riv_title);
        TextView tvguanzhu = ViewHolderUtil.get(convertView,R.id.tv_guanzhu);
        tvtitle.setText(module.getName());
        tvcontent.setText(module.getExplain());
        rivtitle.setImageUri(R.mipmap.loading_zanwei,"http://img.forum.example/"+module.getLogo());
        // Only the values 1 and 0 are handled, and each one sets its own label and background
        // drawable.
        if(module.getDicMap().getIsConcern() == 1){
            tvguanzhu.setText("取消");
            tvguanzhu.setBackgroundResource(R.drawable.background_eaeaea_corn_20);
        }else if(module.getDicMap().getIsConcern() == 0){
            tvguanzhu.setText("关注");
            tvguanzhu.setBackgroundResource(R.drawable.background_f65a5d_corn_20);
        }

        tvguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerListener != null) {
                    // The id becomes a string by appending an empty string, so an id of 42 reaches
                    // the listener as "42". If no listener is registered, the tap does nothing.
                    timePickerListener.onTimePicked(position,module.getId()+"");
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PlateTitleActivity.class);
                intent.putExtra("id",module.getId()+"");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public interface TimePickerListener {
        void onTimePicked(int position,String id);
    }
    public void setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
    }
}
