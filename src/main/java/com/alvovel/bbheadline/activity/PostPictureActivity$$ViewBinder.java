/*
 * Connects PostPictureActivity's annotated fields to its layout: bind looks up each required view
 * by id in the source, casts it to the field's type and stores it, and unbind clears the same
 * three fields so the activity stops holding the views.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;

public class PostPictureActivity$$ViewBinder<T extends com.alvovel.bbheadline.activity.PostPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view missing from the layout makes the finder fail with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.content_input, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.content_input, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'photoGrid'");
    target.photoGrid = finder.castView(view, R.id.photo_grid, "field 'photoGrid'");
    view = finder.findRequiredView(source, R.id.vg_title, "field 'vgTitle'");
    target.vgTitle = finder.castView(view, R.id.vg_title, "field 'vgTitle'");
  }

  @Override public void unbind(T target) {
    target.descriptionView = null;
    target.photoGrid = null;
    target.vgTitle = null;
  }
}
