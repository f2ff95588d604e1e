/*
 * Connects the three views of PostDynamicActivity's layout to the activity's fields and clears
 * them again. bind finds each id under source and casts the view to the field's type.
 * findRequiredView fails with a message naming the field when an id is missing, so every field is
 * set once bind returns.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;

public class PostDynamicActivity$$ViewBinder<T extends com.alvovel.bbheadline.activity.PostDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_input, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.content_input, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'photoGrid'");
    target.photoGrid = finder.castView(view, R.id.photo_grid, "field 'photoGrid'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'mETTitle'");
    target.mETTitle = finder.castView(view, R.id.et_title, "field 'mETTitle'");
  }

  /**
   * Nulls every bound field, so the activity keeps no view references after unbinding and any
   * later field use sees null.
   */
  @Override public void unbind(T target) {
    target.descriptionView = null;
    target.photoGrid = null;
    target.mETTitle = null;
  }
}
