/*
 * Looks up the message list and the llContent layout in source, checks each against its field type
 * and assigns it to the target, failing with the field description if either id is missing. unbind
 * sets both fields back to null.
 */
package com.alvovel.bbheadline.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvovel.bbheadline.R;

public class MessageActivity$$ViewBinder<T extends com.alvovel.bbheadline.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.lvMessage = null;
    target.llContent = null;
  }
}
