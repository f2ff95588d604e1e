/*
 * Wraps a content view in a bottom action sheet whose content fills it and that closes when
 * touched outside. createDialogs returns a framework ActionSheet. createDialog returns an
 * ActionSheetDialog with the MenuDialogAnimation window animation, the form AreaPicker uses.
 * Callers still have to call show on the returned dialog.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaberio.framework.widget.ActionSheet;
import com.alvovel.bbheadline.R;

public class ActionSheetHelper {

    public static ActionSheet createDialogs(Context context, View view) {
        ActionSheet dialog = ActionSheet.create(context);
        dialog.setActionContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static ActionSheetDialog createDialog(Context context, View view) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        // Sets the dialog window's enter and exit animation from the MenuDialogAnimation style
        // before the content is attached.
        dialog.getWindow().setWindowAnimations(R.style.MenuDialogAnimation);
        dialog.setActionContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
