/*
 * Wires the personal data screen's views and click handling. bind finds each view in source by id,
 * casts it to its field's type and stores it on the target. It then attaches a debouncing click
 * listener that forwards to target.onClick for every view except rivPicture. unbind clears every
 * field that bind set, so the activity must not read these fields before bind or after unbind.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;

/**
 * T is bounded by PersonaldataActivity so the package-private view fields and onClick can be
 * assigned and called directly on the target.
 */
public class PersonaldataActivity$$ViewBinder<T extends com.alvovel.bbheadline.activity.PersonaldataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the single local view so the following setOnClickListener attaches to the
    // view just bound.
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto' and method 'onClick'");
    target.llPhoto = finder.castView(view, R.id.ll_photo, "field 'llPhoto'");
    // The debouncing listener lets rapid repeated taps through only once, on top of the time check
    // onClick keeps for the photo row.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Every listener passes the clicked view itself, so the one onClick method tells the
          // rows apart by switching on view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_nikename, "field 'etNikename' and method 'onClick'");
    target.etNikename = finder.castView(view, R.id.et_nikename, "field 'etNikename'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onClick'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'onClick'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // rivPicture is bound as a field only; it gets no listener because its id is not among
    // onClick's ids.
    view = finder.findRequiredView(source, R.id.riv_picture, "field 'rivPicture'");
    target.rivPicture = finder.castView(view, R.id.riv_picture, "field 'rivPicture'");
    // ll_sex and ll_age get listeners, but onClick's switch has no case for their ids, so a tap on
    // these rows reaches onClick and falls through.
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onClick'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onClick'");
    target.llAge = finder.castView(view, R.id.ll_age, "field 'llAge'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.llPhoto = null;
    target.etNikename = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPlace = null;
    target.rivPicture = null;
    target.llSex = null;
    target.llAge = null;
    target.btnSave = null;
  }
}
