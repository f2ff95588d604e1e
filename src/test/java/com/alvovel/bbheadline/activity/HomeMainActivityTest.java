/*
 * Checks the main tabbed screen that HomeTestBase starts. The tests cover the home feed loaded
 * from the test server, switching tabs with the radio buttons and with the static goto methods,
 * the mall tab's back button, and the double-back exit. inTab looks only in the tab currently
 * shown and returns null for views of the other tabs, so each tab is identified by one view of its
 * own.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;

import com.alvovel.bbheadline.HomeTestBase;
import com.alvovel.bbheadline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeMainActivityTest extends HomeTestBase {

    @Test
    public void startsAtTheHomeFeedFromTheServer() {
        start();
        waitFor(() -> screenShows("周末带娃去植物园"));
        assertTrue(((RadioButton) activity.findViewById(R.id.main_menu_home)).isChecked());
        assertTrue(screenShows("1/3"));
        assertTrue(screenShows("新帽子"));
        assertTrue(screenShows("学走路"));
        assertTrue(screenShows("辅食营养"));
        // Logged out: no followed sections, only the "add more" entry, and no message icon.
        assertTrue(screenShows("添加更多"));
        // When logged out, the message icon exists in the home tab but is hidden.
        assertFalse(inTab(R.id.iv_message).isShown());
    }

    @Test
    public void radioButtonsAndGotoMethodsSwitchTabs() {
        start();
        tapTab(R.id.main_icon_home);
        waitFor(() -> shows(inTab(R.id.pager), "新帽子"));
        // Once the gallery tab shows, the home tab's scroll view is no longer found.
        assertNull(inTab(R.id.sv_home_main));
        tapTab(R.id.main_tv_home);
        assertNotNull(inTab(R.id.vedio_pager));
        tapTab(R.id.main_community_home);
        assertNotNull(inTab(R.id.btn_back));
        tapTab(R.id.main_my_home);
        assertNotNull(inTab(R.id.ll_logging));
        tapTab(R.id.main_menu_home);
        assertNotNull(inTab(R.id.sv_home_main));

        // A tab comes back as it was left: the gallery still lists its topics.
        HomeMainActivity.gotogallery();
        waitFor(() -> inTab(R.id.pager) != null);
        assertTrue(shows(inTab(R.id.pager), "新帽子"));
        HomeMainActivity.gotovideo();
        waitFor(() -> inTab(R.id.vedio_pager) != null);
        HomeMainActivity.gotocommunity();
        waitFor(() -> inTab(R.id.btn_back) != null);
        HomeMainActivity.gotoindex();
        waitFor(() -> inTab(R.id.sv_home_main) != null);
        assertTrue(((RadioButton) activity.findViewById(R.id.main_menu_home)).isChecked());
    }

    @Test
    public void mallTabShowsItsPageAndItsBackButtonReturnsHome() {
        start();
        tapTab(R.id.main_community_home);
        // main_community_home shows the mall's under-construction page, whose back button leads
        // home.
        assertTrue(screenShows("商城正在建设中，敬请期待"));
        inTab(R.id.btn_back).performClick();
        waitFor(() -> inTab(R.id.sv_home_main) != null);
        assertTrue(((RadioButton) activity.findViewById(R.id.main_menu_home)).isChecked());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the toast. A second press within two seconds
        // finishes the activity; here the two presses come straight after each other.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
