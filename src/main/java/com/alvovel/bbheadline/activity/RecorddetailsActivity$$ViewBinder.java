/*
 * Binds RecorddetailsActivity's text view and image grid to the layout views with matching ids,
 * failing with the quoted description when either is missing; unbind sets both fields back to null
 * so the activity stops referencing them.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;

public class RecorddetailsActivity$$ViewBinder<T extends com.alvovel.bbheadline.activity.RecorddetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'gvPic'");
    target.gvPic = finder.castView(view, R.id.gv_pic, "field 'gvPic'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.gvPic = null;
  }
}
