/*
 * Connects UpdateUserInfoActivity's layout to its fields and click handler. bind looks up each
 * required view in source and stores the four field views on the target. It routes clicks on the
 * birthday, sex, picture and commit views to target.onClick, and unbind clears the stored fields.
 * If an id is missing from the layout, the lookup fails with the quoted field or method
 * description.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.widget.RoundImageView;

public class UpdateUserInfoActivity$$ViewBinder<T extends UpdateUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onClick'");
    target.etBirthday = finder.castView(view, R.id.et_birthday, "field 'etBirthday'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
    // pickers or send two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname field gets no listener; it is only read when the form is committed.
    view = finder.findRequiredView(source, R.id.et_nikename, "field 'etNikename'");
    target.etNikename = finder.castView(view, R.id.et_nikename, "field 'etNikename'");
    view = finder.findRequiredView(source, R.id.et_sex, "field 'etSex' and method 'onClick'");
    target.etSex = finder.castView(view, R.id.et_sex, "field 'etSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tiv_picture, "field 'tivPicture' and method 'onClick'");
    target.tivPicture = finder.castView(view, R.id.tiv_picture, "field 'tivPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button is looked up only to attach the listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the view fields so the activity stops referring to its views; listeners already attached
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.etBirthday = null;
    target.etNikename = null;
    target.etSex = null;
    target.tivPicture = null;
  }
}
