/*
 * Shows a timeline of love records in two mirrored row layouts, chosen per item by isLeft, so the
 * list keeps a separate pool of recycled views for each. getView picks or inflates the layout for
 * the item's type and collapses records whose group time equals a fixed marker value. Other
 * records go to render, which fills the day, the year-month text, the content and a photo grid
 * through fillGridLayout. Each grid photo opens a pager over all of that record's photos at the
 * tapped index, and a tap on the row opens the record's detail screen.
 */
package com.alvovel.bbheadline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberio.framework.adapter.ListAdapter;
import com.quaberio.framework.widget.RemoteImageView;
import com.shizhefei.mvc.IDataAdapter;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.PhotoPagerActivity;
import com.alvovel.bbheadline.activity.RecorddetailsActivity;
import com.alvovel.bbheadline.api.entity.LoveRecordVO;
import com.alvovel.bbheadline.utils.DateUtil;
import com.alvovel.bbheadline.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class LoveRecordListAdapter extends ListAdapter implements IDataAdapter<List<LoveRecordVO>> {
    /**
     * These type values serve as view type indices 0 and 1, which must stay within the count of 2
     * returned by getViewTypeCount. Adding a type means changing both.
     */
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;

    /**
     * mWidth is the side length of one grid cell and margin is the gap between cells. Both are
     * pixel sizes read once from dimension resources.
     */
    private int mWidth, margin;


    public LoveRecordListAdapter(Context context) {
        super(context);
        mWidth = context.getResources().getDimensionPixelSize(R.dimen.w100);
        margin = context.getResources().getDimensionPixelSize(R.dimen.w5);
    }

    @Override
    public void notifyDataChanged(List<LoveRecordVO> loveRecordVOs, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(loveRecordVOs);
        notifyDataSetChanged();
    }

    @Override
    public List<LoveRecordVO> getData() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        LoveRecordVO item = (LoveRecordVO) mList.get(position);
        // isLeft decides the layout. Because the list recycles views by this type, a row inflated
        // as left is only reused for left items.
        return item.isLeft() ? TYPE_LEFT : TYPE_RIGHT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoveRecordVO item = (LoveRecordVO) mList.get(position);
        int type = getItemViewType(position);

        // A row is inflated only when no recycled view is given. A reused view already has the
        // layout for this type, because recycling is done per type.
        if (convertView == null) {
            switch (type) {
                case TYPE_LEFT:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_love_record_left, null);
                    break;
                case TYPE_RIGHT:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_love_record_right, null);
                    break;
            }
        }
        // The click listener is bound before the visibility check, so hidden rows get one too. The
        // record id goes under the "id" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, RecorddetailsActivity.class);
                intent.putExtra("id",item.getId());
                mContext.startActivity(intent);
            }
        });
        // Records whose group time equals this fixed value still count but are collapsed to GONE.
        // The group time must be non-null here, because equals is called on it.
        if (item.getGroupTime().equals("999999")){
            convertView.setVisibility(View.GONE);
        }else {
            convertView.setVisibility(View.VISIBLE);
            if (item != null) {
                render(convertView, item, type);
            }
        }

        return convertView;
    }

    /**
     * Both branches do the same work on different view ids. The type passed in must match the
     * layout that was inflated for it, or the lookups will not find their views.
     */
    private void render(View convertView, LoveRecordVO item, int type) {
        List<LoveRecordVO.ImagesBean> imagesBeanList = item.getImages();
        switch (type) {
            case TYPE_LEFT:
                TextView dayLeftTv = ViewHolderUtil.get(convertView, R.id.tv_day_left);
                TextView yearMonthLeftTv = ViewHolderUtil.get(convertView, R.id.tv_year_month_left);
                TextView contentLeftTv = ViewHolderUtil.get(convertView, R.id.tv_content_left);
                GridLayout photoLeftGd = ViewHolderUtil.get(convertView, R.id.gd_photo_left);
                // The day is only shown when inTime is present; otherwise it is cleared, so a
                // recycled view does not keep the day it showed before.
                if (!TextUtils.isEmpty(item.getInTime())) {
                    // The day of the month taken from the parsed inTime.
                    int day = DateUtil.getDayOfMonth(DateUtil.getTimeMillis(item.getInTime()));
                    dayLeftTv.setText(String.valueOf(day));
                } else {
                    dayLeftTv.setText("");
                }
                // The group time string is shown as the year-month label unchanged.
                yearMonthLeftTv.setText(item.getGroupTime());

                // Empty content hides the text view, and a recycled row is made VISIBLE again when
                // there is content.
                if (!TextUtils.isEmpty(item.getContent())) {
                    contentLeftTv.setVisibility(View.VISIBLE);
                    contentLeftTv.setText(item.getContent());
                } else {
                    contentLeftTv.setVisibility(View.GONE);
                }
                fillGridLayout(photoLeftGd, imagesBeanList);
                break;
            case TYPE_RIGHT:
                TextView dayRightTv = ViewHolderUtil.get(convertView, R.id.tv_day_right);
                TextView yearMonthRightTv = ViewHolderUtil.get(convertView, R.id.tv_year_month_right);
                TextView contentRightTv = ViewHolderUtil.get(convertView, R.id.tv_content_right);
                GridLayout photoRightGd = ViewHolderUtil.get(convertView, R.id.gd_photo_right);
                if (!TextUtils.isEmpty(item.getInTime())) {
                    int day = DateUtil.getDayOfMonth(DateUtil.getTimeMillis(item.getInTime()));
                    dayRightTv.setText(String.valueOf(day));
                } else {
                    dayRightTv.setText("");
                }
                yearMonthRightTv.setText(item.getGroupTime());
                if (!TextUtils.isEmpty(item.getContent())) {
                    contentRightTv.setVisibility(View.VISIBLE);
                    contentRightTv.setText(item.getContent());
                } else {
                    contentRightTv.setVisibility(View.GONE);
                }
                fillGridLayout(photoRightGd, imagesBeanList);
                break;
        }
    }

    private void fillGridLayout(GridLayout photoGd, List<LoveRecordVO.ImagesBean> imagesBeanList) {
        // The grid is cleared first, because a recycled row's grid still holds the previous
        // record's photos. A null or empty image list leaves the grid empty.
        photoGd.removeAllViews();
        if (imagesBeanList != null && imagesBeanList.size() > 0) {
            RemoteImageView photoIv;
            GridLayout.LayoutParams params;
            final ArrayList<String> photoUrlList = new ArrayList<>();
            int size = imagesBeanList.size();
            for (int i = 0; i < size; i++) {
                photoIv = new RemoteImageView(mContext);
                params = new GridLayout.LayoutParams();

                int width;
                // A single image fills one cell three cells wide in a 1x1 grid. Several images use
                // a 3x3 grid of mWidth cells. For example, with mWidth of 100px, one image is
                // 300x300 and four images are each 100x100, wrapping after the third.
                if (size == 1) {
                    width = mWidth * 3;
                    photoGd.setColumnCount(1);
                    photoGd.setRowCount(1);
                } else {
                    width = mWidth;
                    photoGd.setColumnCount(3);
                    photoGd.setRowCount(3);

                }
                params.width = width;
                params.height = width;
                // The margin is applied only on the top and right of each cell.
                params.setMargins(0, margin, margin, 0);
                photoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoIv.setLayoutParams(params);

                String imgUrl = "http://img.photohost.example/" + imagesBeanList.get(i).getQnKey();
                photoIv.setImageUri(R.mipmap.loading_zanwei,imgUrl);
                // Every photo's listener captures this one list. Taps happen after the loop has
                // finished, so the list then holds every address of the record, even for the
                // earlier photos.
                photoUrlList.add(imgUrl);
                final int finalPosition = i;
                photoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same address list is passed for both list arguments, with the tapped
                        // photo's index as the starting position.
                        PhotoPagerActivity.launch(mContext, photoUrlList, photoUrlList, finalPosition);
                    }
                });
                photoGd.addView(photoIv);
            }
        }
    }
}
