/*
 * Binds FeedbackActivity's content input and photo grid to their layout views by id through the
 * required-view lookup, and clears both fields again on unbind.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.widget.PhotoGridView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up first and then cast to the field's type; the quoted text names the
   * field in any lookup or cast error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_input, "field 'contentInput'");
    target.contentInput = finder.castView(view, R.id.content_input, "field 'contentInput'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'photoGrid'");
    target.photoGrid = finder.castView(view, R.id.photo_grid, "field 'photoGrid'");
  }

  @Override public void unbind(T target) {
    target.contentInput = null;
    target.photoGrid = null;
  }
}
