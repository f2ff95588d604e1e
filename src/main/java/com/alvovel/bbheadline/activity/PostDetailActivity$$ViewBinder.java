/*
 * Butter Knife binder for PostDetailActivity. bind finds the three required views in the source,
 * casts them into the activity's package-private fields, and sends clicks on et_content and
 * tv_reply to target.onClick. unbind nulls those fields.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvovel.bbheadline.R;

public class PostDetailActivity$$ViewBinder<T extends com.alvovel.bbheadline.activity.PostDetailActivity>
    implements
    ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on tv_reply does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onClick'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.etContent = null;
    target.tvReply = null;
  }
}
