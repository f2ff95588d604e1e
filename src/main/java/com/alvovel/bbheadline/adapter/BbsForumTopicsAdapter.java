/*
 * Fills the home page's forum-section rows from a list given at construction, showing the logo
 * from the image host, the title, the description and a follow button styled by isConcern. A value
 * of 1 gets one label, grey text and the light background. Any other value gets the second label,
 * white text and the second background. Tapping the button hands the position and the stringified
 * section id to the TimePickerListener, if one is set. Tapping the row opens PlateTitleActivity
 * with the same id under the "id" extra.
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
import com.alvovel.bbheadline.api.response.HomePageResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;

public class BbsForumTopicsAdapter extends ListAdapter<HomePageResponse.BbsSectionBean> {
    private Context context;
    private TimePickerListener timePickerListener;

    public BbsForumTopicsAdapter(Context context, List<HomePageResponse.BbsSectionBean> list) {
        super(context);
        this.context = context;
        // getView reads rows back from the inherited mList.
        setList(list);
    }

    public void setTimePickerListener (TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomePageResponse.BbsSectionBean item = mList.get(position);
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. Inflating with a null
            // parent means the parent's layout parameters are not applied to the row's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.plate_index_list_item, null);
        }
        RemoteImageView rivtitle = ViewHolderUtil.get(convertView, R.id.riv_title);
        TextView tvtitle = ViewHolderUtil.get(convertView, R.id.tv_title);
        TextView tvcontent = ViewHolderUtil.get(convertView, R.id.tv_content);
        TextView tvguanzhu = ViewHolderUtil.get(convertView, R.id.tv_kan);
        rivtitle.setImageUri(R.mipmap.loading_zanwei, "http://img.forum.example/" + item.getLogo());
        tvtitle.setText(item.getTitle());
        // Label, text colour and background are all set in both branches, so a recycled row never
        // keeps the other state's colour.
        if (item.getIsConcern() == 1) {
            tvguanzhu.setText("取消");
            tvguanzhu.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvguanzhu.setBackgroundResource(R.drawable.background_eaeaea_corn_20);
        } else {
            tvguanzhu.setText("关注");
            tvguanzhu.setTextColor(context.getResources().getColor(R.color.white));
            tvguanzhu.setBackgroundResource(R.drawable.background_f65a5d_corn_20);
        }
        tvguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerListener != null) {
                    // The listener gets both the adapter position and the section id, for example
                    // position 2 and id "42". A null listener makes the tap a no-op.
                    timePickerListener.onTimePicked(position, item.getId() + "");
                }
            }
        });

        tvcontent.setText(item.getExplain());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlateTitleActivity.class);
                intent.putExtra("id", item.getId() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public interface TimePickerListener {
        void onTimePicked(int position, String id);
    }

}
