/*
 * Lays out picked photos as thumbnails in a 2-row, 5-column grid that ends with an add button, and
 * keeps currentPhotos in step with the thumbnails shown. init inflates the add button as the first
 * child; addPhoto inserts each new thumbnail just before it and records the photo. A delete icon
 * on each thumbnail asks for confirmation before removing both the view and the record and telling
 * the removal listener. Tapping the add button goes through onComplete, which passes the click on
 * unless nine photos are already held, and setAll replaces the whole set, reporting each old photo
 * as removed first.
 */
package com.alvovel.bbheadline.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaberio.framework.image.CenterClipRoundImageProcessor;
import com.quaberio.framework.utils.VersionUtils;
import com.quaberio.framework.utils.ViewUtils;
import com.quaberio.framework.widget.ActionSheet;
import com.quaberio.framework.widget.LinearRippleView;
import com.quaberio.framework.widget.OnRippleCompleteListener;
import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.alvovel.bbheadline.vo.Photo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PhotoGridView extends GridLayout implements OnRippleCompleteListener {
    public interface OnPhotoRemovedListener {
        public void onPhotoRemoved(Photo photo);
    }
    private OnPhotoRemovedListener onPhotoRemovedListener;

    private LayoutTransition mTransition;
    private ImageView deleteIcon;
    private LinearLayout addVoice;
    private OnClickListener onAddBtnClickListener;

    /**
     * Photos in the order their thumbnails were added; getPhotos hands out this same list rather
     * than a copy.
     */
    private ArrayList<Photo> currentPhotos = new ArrayList<Photo>();

    public PhotoGridView(Context context) {
        super(context);
        init();
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnAddButtonClickedListener(OnClickListener onClickListener) {
        this.onAddBtnClickListener = onClickListener;
    }

    @SuppressLint({"InlinedApi", "NewApi"})
	public void init() {
        // 2 × 5 gives ten cells: up to nine photos plus the add button.
        setRowCount(2);
        setColumnCount(5);
        View view = inflate(getContext(), R.layout.item_post_add_picture_btn, this);
        LinearRippleView addImage = (LinearRippleView)view.findViewById(R.id.add_image);
        addImage.setOnRippleCompleteListener(this);
        // Where VersionUtils.isHoneycomb holds, each of the four change types gets its own default
        // animator, so inserting or removing a thumbnail animates the grid.
        if (VersionUtils.isHoneycomb()) {
            mTransition = new LayoutTransition();
            mTransition.setAnimator(LayoutTransition.APPEARING, mTransition.getAnimator(LayoutTransition.APPEARING));
            mTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, mTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
            mTransition.setAnimator(LayoutTransition.DISAPPEARING, mTransition.getAnimator(LayoutTransition.DISAPPEARING));
            mTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, mTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
            this.setLayoutTransition(mTransition);
        }
    }

    public void addPhoto(final Photo photo) {
        final View view = inflate(getContext(), R.layout.item_post_picture,null);
        final ImageView delete = (ImageView) view.findViewById(R.id.item_delete_icon);
        RemoteImageView image = (RemoteImageView)view.findViewById(R.id.item_image);
        image.setBitmapTransformation(new CenterClipRoundImageProcessor(getContext(), ViewUtils.getDimenPx(R.dimen.w10), 1));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setDefaultImageResource(R.mipmap.loading_zanwei);
        image.setImageUri(photo.getThumbUrl());
        // The add button is the last child, so inserting at count - 1 puts the photo just before
        // it; e.g. with two photos shown, count is 3 and the new view goes to index 2.
        int position = getChildCount()-1;
        addView(view,position);
        currentPhotos.add(photo);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final ActionSheet sheet = ActionSheet.create(PhotoGridView.this.getContext());
                sheet.setMainTitle("\u8981\u5220\u9664\u8fd9\u5f20\u7167\u7247\u5417\uff1f");
                sheet.addButton("\u5220\u9664", ActionSheet.TYPE_WARNING);
                sheet.addCancelButton("\u53d6\u6d88");
                sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {

                    @Override
                    public void OnClick(View v, int which) {
                        // Only index 0 removes the photo; any other choice just closes the sheet.
                        if (which == 0) {
                            PhotoGridView.this.removeView(view);
                            currentPhotos.remove(photo);
                            notifyPhotoRemoved(photo);
                        }
                        sheet.dismiss();
                    }

                });
                sheet.setCanceledOnTouchOutside(true);
                sheet.show();
            }
        });
    }

    private void notifyPhotoRemoved(Photo p) {
        if (onPhotoRemovedListener != null) {
            onPhotoRemovedListener.onPhotoRemoved(p);
        }
    }

    @Override
    public void onComplete(View view) {
        // The nine-photo limit is checked only here, on tapping the add button; addPhoto, addAll
        // and setAll add without it.
        if (currentPhotos.size() == 9) {// 最多9张图
            ToastMaster.popToast(getContext(), String.format(getResources().getString(R.string.image_count_limited), 9));
        } else {
            // 相机按钮
            if (view.getId() == R.id.add_image)
            {
                if (onAddBtnClickListener != null) {
                    onAddBtnClickListener.onClick(view);
                }
            }
        }
    }

    public void setOnPhotoRemovedListener(OnPhotoRemovedListener onPhotoRemovedListener) {
        this.onPhotoRemovedListener = onPhotoRemovedListener;
    }

    public ArrayList<Photo> getPhotos() {
        return currentPhotos;
    }

    public boolean hasPhotos() {
        return currentPhotos.size() > 0;
    }

    public void addAll(List<Photo> photos) {
        for (final Photo p : photos) {
            // Skips photos already held, as judged by Photo's equals, so repeated calls add no
            // duplicates.
            if (!currentPhotos.contains(p)) {
                addPhoto(p);
            }
        }
    }

    public void setAll(List<Photo> photos) {
        // Removing from index 0 until one child remains strips every thumbnail but keeps the
        // trailing add button.
        while (getChildCount() > 1) {// 保留最后一个加图片按钮
            removeViewAt(0);
        }
        // Old photos are reported as removed before the list is cleared and the new set added, so
        // a listener sees all removals first.
        for (Photo photo : currentPhotos) {
            notifyPhotoRemoved(photo);
        }
        currentPhotos.clear();

        for (Photo photo : photos) {
            // Because the list was just cleared, this only drops duplicates within the new list
            // itself.
            if (!currentPhotos.contains(photo)) {
                addPhoto(photo);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
