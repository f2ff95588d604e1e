/*
 * Lists the sections the user follows on the home page. A row whose logo and title are both empty
 * is shown as a placeholder: the title block is hidden and the empty block is shown. Tapping the
 * placeholder sends a user with no token to the login screen with a short toast, and sends a
 * logged-in user to AllforumActivity. Every other row shows its logo and title, and tapping it
 * opens PlateTitleActivity for that section.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.AllforumActivity;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.activity.PlateTitleActivity;
import com.alvovel.bbheadline.api.response.HomePageResponse;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;

public class BbsPlateTopicsAdapter extends ListAdapter<HomePageResponse.bbsSectionConcernListBean> {

    private Context context;

    public BbsPlateTopicsAdapter(Context context, List<HomePageResponse.bbsSectionConcernListBean> list) {
        super(context);
        this.context = context;
        setList(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HomePageResponse.bbsSectionConcernListBean item = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plate_list_item, null);
        }
        RemoteImageView rivtitle = ViewHolderUtil.get(convertView, R.id.iv_picture_pic);
        TextView tvcontent = ViewHolderUtil.get(convertView, R.id.tv_content);
        LinearLayout llyout = ViewHolderUtil.get(convertView, R.id.ll_title);
        LinearLayout llnull = ViewHolderUtil.get(convertView, R.id.ll_null);

        // TextUtils.isEmpty treats null and "" alike, so a bean whose logo and title are both null
        // also becomes the placeholder.
        if(TextUtils.isEmpty(item.getLogo()) && TextUtils.isEmpty(item.getTitle())){
            llyout.setVisibility(View.GONE);
            llnull.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check runs at tap time through User.get(), so a user who logs in
                    // after the list is drawn goes straight to AllforumActivity.
                    if (TextUtils.isEmpty(User.get().getToken())) {
                        ToastMaster.shortToast(R.string.continue_operation);
                        LoginActivity.launch(context);
                    } else {
                        AllforumActivity.launch(context);
                    }
                }
            });
        }else {
            // Visibility and the click listener are set in both branches, so a recycled row
            // switches fully between the placeholder and the normal form.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PlateTitleActivity.class);
                    intent.putExtra("id",item.getId()+"");
                    context.startActivity(intent);
                }
            });
            llyout.setVisibility(View.VISIBLE);
            llnull.setVisibility(View.GONE);
        }
        // Title and image are bound after the branch, so this happens for placeholder rows as well
        // as normal ones.
        tvcontent.setText(item.getTitle());
        rivtitle.setImageUri(R.mipmap.loading_zanwei, "http://img.forum.example/" + item.getLogo());
        return convertView;
    }

}
