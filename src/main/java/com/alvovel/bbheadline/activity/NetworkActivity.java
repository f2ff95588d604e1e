/*
 * Base activity for screens that make API calls. asynRequest hands a request to ApiFactory with
 * this activity as the TaskResultPicker, so results arrive in doStuffWithResult or
 * onRequestFailed; both are empty here and overridden by subclasses. It also sets the action bar
 * color and owns a reusable loading dialog, which onDestroy dismisses if one was created.
 */
package com.alvovel.bbheadline.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.android.volley.HttpError;
import com.quaberio.framework.activity.ActionBarActivity;
import com.quaberio.framework.widget.LoadingDialog;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.ApiFactory;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class NetworkActivity extends ActionBarActivity implements ApiFactory.TaskResultPicker {
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportedActionBar().setBarBackgroundColor(R.color.color_f65a5d);
    }

    public void asynRequest(boolean showDialog, ApiRequest request) {
        // The activity is passed as the first argument only when showDialog is true; the
        // one-argument overload always passes true.
        ApiFactory.execute(showDialog ? this : null, request, this);
    }

    public void asynRequest(ApiRequest request) {
        this.asynRequest(true, request);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void onPrepareData() {
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {

    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
    }

    /**
     * Creates the dialog once and reuses it; a dialog that is already showing is dismissed and
     * shown again. The back key can cancel it, but a touch outside cannot.
     */
    protected void showLoadingDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    protected void dismissLoadingDialog() {
        dialog.dismiss();
    }
}
