/*
 * Tests the gallery tab, opened with main_icon_home, against the StubServer data. Categories
 * appear as tab titles, and choosing one loads its photo topics into the pager's selected page. A
 * row click starts GallerydetailActivity with the topic's goods_id. The pages come back after the
 * activity is recreated, and the post button hands the category names and ids to
 * PostPictureActivity.
 */
package com.alvovel.bbheadline.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alvovel.bbheadline.HomeTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.GallerydetailActivity;
import com.alvovel.bbheadline.activity.PostPictureActivity;

import org.junit.Test;

public class GalleryFragmentTest extends HomeTestBase {

    @Test
    public void categoriesAreTabsListingTheirPhotoTopics() {
        start();
        tapTab(R.id.main_icon_home);
        waitFor(() -> shows(inTab(R.id.cst_view), "手工创意"));
        // Checked only after the wait, once the category titles have loaded.
        assertTrue(shows(inTab(R.id.cst_view), "全部"));
        waitFor(() -> shows(currentPage(R.id.pager), "新帽子"));

        tapTabTitle("亲子时光");
        waitFor(() -> shows(currentPage(R.id.pager), "周末野餐"));

        ListView list = currentPage(R.id.pager).findViewById(R.id.listView);
        // Clicks the first laid-out row at position 0; the expected goods_id "205" belongs to the
        // first topic of 亲子时光.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(GallerydetailActivity.class);
        assertEquals("205", detail.getStringExtra("goods_id"));
    }

    @Test
    public void theScreenTurnsWithTheGalleryAndVideoTabsLeft() {
        start();
        tapTab(R.id.main_icon_home);
        waitFor(() -> shows(inTab(R.id.pager), "新帽子"));
        tapTab(R.id.main_tv_home);
        waitFor(() -> shows(inTab(R.id.vedio_pager), "学走路"));
        // Switches to the home tab first, so the gallery and video tabs are both left behind when
        // the activity is recreated.
        tapTab(R.id.main_menu_home);
        // recreate() returns a new activity; the field must be reassigned because inTab, tapTab
        // and currentPage all read it.
        activity = screen.recreate().get();
        // The pages were kept with their tab; its pager shows them again, and a category's
        // topics load when it is chosen.
        tapTab(R.id.main_icon_home);
        waitFor(() -> shows(inTab(R.id.cst_view), "宝宝萌照"));
        tapTabTitle("宝宝萌照");
        waitFor(() -> shows(currentPage(R.id.pager), "新帽子"));
        tapTab(R.id.main_tv_home);
        waitFor(() -> shows(inTab(R.id.cst_view), "宝宝才艺"));
        tapTabTitle("宝宝才艺");
        waitFor(() -> shows(currentPage(R.id.vedio_pager), "学走路"));
    }

    @Test
    public void postButtonOpensPostingWithTheCategoriesWhenLoggedIn() {
        Intent post = postFromTab(R.id.main_icon_home, PostPictureActivity.class);
        assertArrayEquals(new String[]{"全部", "宝宝萌照", "亲子时光", "手工创意"},
                (String[]) post.getSerializableExtra("title"));
        // The ids run parallel to the titles: 全部 pairs with 0, and the three categories with 21,
        // 22 and 23.
        assertArrayEquals(new int[]{0, 21, 22, 23}, (int[]) post.getSerializableExtra("id"));
    }
}
