/*
 * Connects RegisterActivity's layout to its fields. bind looks up each required view in source by
 * id and casts it into the matching target field. On the register button, the have-account text
 * and the agreement text, it also sets a debouncing listener that forwards to target.onClick.
 * unbind later clears the same seven fields.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvovel.bbheadline.R;

public class RegisterActivity$$ViewBinder<T extends com.alvovel.bbheadline.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.et_captcha, "field 'etCaptcha'");
    view = finder.findRequiredView(source, R.id.tv_getcaptcha, "field 'tvGetcaptcha'");
    target.tvGetcaptcha = finder.castView(view, R.id.tv_getcaptcha, "field 'tvGetcaptcha'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // One lookup serves both the field and the click handler, so the error text names both.
    view = finder.findRequiredView(source, R.id.rbt_regist, "field 'rbtRegist' and method 'onClick'");
    target.rbtRegist = finder.castView(view, R.id.rbt_regist, "field 'rbtRegist'");
    // The debouncing listener drops a tap that arrives while a previous click is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_has, "field 'tvHas' and method 'onClick'");
    target.tvHas = finder.castView(view, R.id.tv_has, "field 'tvHas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCaptcha = null;
    target.tvGetcaptcha = null;
    target.etPassword = null;
    target.rbtRegist = null;
    target.tvHas = null;
    target.tvXieyi = null;
  }
}
