/*
 * Looks up three required views of a ReleasedVideoActivity by id and casts each into the matching
 * field; findRequiredView throws when an id is missing from the source. unbind nulls the same
 * three fields, so the activity keeps no view references after unbinding.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;

public class ReleasedVideoActivity$$ViewBinder<T extends ReleasedVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_iv, "field 'videoIv'");
    target.videoIv = finder.castView(view, R.id.video_iv, "field 'videoIv'");
    view = finder.findRequiredView(source, R.id.vg_title, "field 'vgTitle'");
    target.vgTitle = finder.castView(view, R.id.vg_title, "field 'vgTitle'");
    view = finder.findRequiredView(source, R.id.content_input, "field 'contentInput'");
    target.contentInput = finder.castView(view, R.id.content_input, "field 'contentInput'");
  }

  @Override
  public void unbind(T target) {
    target.videoIv = null;
    target.vgTitle = null;
    target.contentInput = null;
  }
}
