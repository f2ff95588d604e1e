/*
 * Base for the app's activities: on create it fetches the application singleton and its Session
 * and subscribes two observers to the application's change hub. One, keyed by ACTION_FINISH,
 * finishes the activity when the data is DATA_FINISH_ALL; the other, keyed by ACTION_TOAST, shows
 * the data as a toast. onDestroy removes both. notifyChange posts to the same hub, so any activity
 * can close every subscribed activity by sending ACTION_FINISH with DATA_FINISH_ALL. It also gives
 * helpers for network state, screen size, logging and a guarded back action.
 */
package com.quaberio.framework.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quaberio.framework.BaseApplaction;
import com.quaberio.framework.Session;
import com.quaberio.framework.utils.Logger;
import com.quaberio.framework.utils.NetworkUtil;
import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.utils.ViewUtils;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public static final String DATA_FINISH_ALL = "finish_all";
    public static final String ACTION_FINISH = "comszxyyd.boutique.finish_all_action";
    public static final String ACTION_TOAST = "action_toast";
    private BaseApplaction applicationContext;
    private Session session;

    private Observer toastListener = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            // String.valueOf turns a null payload into the text "null" rather than failing.
            ToastMaster.popToast(BaseActivity.this, String.valueOf(data));
        }

    };
    private Observer closeListener = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            onNotifyClosed(data);
        }

    };

    public void onNotifyClosed(Object data) {
        // Putting the constant first makes null or non-string data harmless: only an equal string
        // finishes, and anything else leaves the activity open.
        if (DATA_FINISH_ALL.equals(data)) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here; getSession returns this reference and is null if called before
        // onCreate.
        applicationContext = BaseApplaction.getInstance();
        session = applicationContext.getSession();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH);
        // Registers on every create; onDestroy unregisters these listeners.
        BaseApplaction.getInstance().registerChange(ACTION_FINISH, closeListener);
        BaseApplaction.getInstance().registerChange(ACTION_TOAST, toastListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    public final boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(this);
    }

    public final Session getSession() {
        return session;
    }

    public void onClick(View v) {

    }

    public int getScreenWidth() {
        return ViewUtils.getDisplayWidth();
    }

    public int getScreenHeight() {
        return ViewUtils.getDisplayHeight();
    }

    public void logI(Object o) {
        Logger.i(getClass(), String.valueOf(o));
    }

    public void logE(Object o) {
        Logger.e(getClass(), String.valueOf(o));
    }

    protected void back() {
        // Any exception from onBackPressed is caught and only printed, so back() never throws to
        // its caller.
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyChange(Object type, Object data) {
        // Delivered to every observer registered under this type, including this activity's own
        // listeners when the type is ACTION_FINISH or ACTION_TOAST.
        BaseApplaction.getInstance().notifyChange(type, data);
    }

    @Override
    protected void onDestroy() {
        // Must use the same keys and observer instances as onCreate so the application holds no
        // listener for this destroyed activity.
        BaseApplaction.getInstance().unRegisterChange(ACTION_FINISH, closeListener);
        BaseApplaction.getInstance().unRegisterChange(ACTION_TOAST, toastListener);
        super.onDestroy();
    }

}
