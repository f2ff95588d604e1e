/*
 * Shows a dialog pinned to the bottom of the screen with no title and a transparent background.
 * The caller supplies the content, which then fills the width.
 */
package com.alvovel.bbheadline.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出的对话框，内容由 setActionContentView 给出（如 AreaPicker 的三个滚轮）
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        super(context);
        // Must be requested before any content is set, which is why it runs in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
    }

    public void setActionContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view, params);
        // Set after the content, so the window spans the full width and wraps the content's
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
