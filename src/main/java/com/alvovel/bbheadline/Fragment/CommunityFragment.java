/*
 * Shows the mall screen titled 商城. The action bar's left view is hidden, so the layout's own back
 * button is the way out, and it returns to the home index through HomeMainActivity.gotoindex.
 */
package com.alvovel.bbheadline.Fragment;

import android.view.View;
import android.widget.Button;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.HomeMainActivity;

public class CommunityFragment extends NetWorkFragment{
    @Override
    protected int getContentViewId() {
        return R.layout.community_fragment;
    }

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        setTitle("商城");
        Button btnback= (Button) contentView.findViewById(R.id.btn_back);
        getSupportedActionBar().getLeftView().setVisibility(View.GONE);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeMainActivity.gotoindex();
            }
        });
    }

}
