package com.alvovel.bbheadline;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvovel.bbheadline.activity.HomeMainActivity;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the launcher with the stand-in server running; tabs are switched as a user taps them. */
public abstract class HomeTestBase extends AppTestBase {

    /**
     * Reassigned when the screen is recreated; every helper reads this field.
     */
    protected HomeMainActivity activity;
    protected ActivityController<HomeMainActivity> screen;

    /** What LoginActivity does with the server's login answer for user 1 (小明妈妈). */
    protected void logIn() {
        // Only id, token, mobile and an empty dicMap are filled in, as the login answer gives them
        // for this check.
        String token = server.store().login("13800000001", "123456");
        User.get().storeFromUserInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"" + token
                + "\",\"mobile\":\"13800000001\",\"dicMap\":{}}", UserInfoResponse.class));
    }

    protected HomeMainActivity start() {
        // The controller is kept so tests can destroy or recreate the same screen.
        screen = Robolectric.buildActivity(HomeMainActivity.class, new Intent()).setup();
        activity = screen.get();
        return activity;
    }

    /** Taps a radio button of the tab bar and lets the fragment swap happen. */
    protected void tapTab(int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown tab's view with this id, or null when the shown tab has none. */
    protected View inTab(int id) {
        // Searches only under content_frame, so the tab bar's own views are never found here.
        return activity.findViewById(R.id.content_frame).findViewById(id);
    }

    protected boolean screenShows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The view of the page the pager has selected. */
    protected View currentPage(int pagerId) {
        ViewPager pager = (ViewPager) inTab(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Taps the tab title with this text. */
    protected void tapTabTitle(String title) {
        // The first child of cst_view holds one TextView per title. Every match is clicked without
        // idling, so callers wait afterwards.
        ViewGroup titles = (ViewGroup) ((ViewGroup) inTab(R.id.cst_view)).getChildAt(0);
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (title.contentEquals(((TextView) titles.getChildAt(i)).getText())) {
                titles.getChildAt(i).performClick();
            }
        }
    }

    /** Taps the tab's post button logged out (it opens login), then logged in: what it opens then. */
    protected Intent postFromTab(int buttonId, Class<?> postingScreen) {
        start();
        tapTab(buttonId);
        // The post button may not be shown right after the tab swap.
        waitFor(() -> inTab(R.id.iv_post).isShown());
        inTab(R.id.iv_post).performClick();
        assertNotNull(nextStarted(LoginActivity.class));
        // The login happens between the two taps with no restart, so the button must read the
        // login state when it is tapped.
        logIn();
        inTab(R.id.iv_post).performClick();
        return nextStarted(postingScreen);
    }

    /** The activity the app started last, by its class. */
    protected Intent nextStarted(Class<?> type) {
        // getNextStartedActivity removes the intent even when its class differs. A mismatch gives
        // null, and that intent is lost to later checks.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
    }
}
