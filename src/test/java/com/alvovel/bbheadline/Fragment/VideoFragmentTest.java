/*
 * Tests the video tab, opened with main_tv_home. The default page's grid lists three videos, and
 * clicking the first starts VideoDetailActivity with id "303". Choosing 育儿课堂 narrows the grid, and
 * the post button opens ReleasedVideoActivity once a user is logged in.
 */
package com.alvovel.bbheadline.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alvovel.bbheadline.Constants;
import com.alvovel.bbheadline.HomeTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.ReleasedVideoActivity;
import com.alvovel.bbheadline.activity.VideoDetailActivity;

import org.junit.Test;

public class VideoFragmentTest extends HomeTestBase {

    @Test
    public void categoriesAreTabsWithAGridOfVideos() {
        start();
        tapTab(R.id.main_tv_home);
        waitFor(() -> shows(inTab(R.id.cst_view), "育儿课堂"));
        waitFor(() -> shows(currentPage(R.id.vedio_pager), "宝宝唱儿歌"));
        assertTrue(shows(currentPage(R.id.vedio_pager), "学走路"));
        assertTrue(shows(currentPage(R.id.vedio_pager), "如何给宝宝拍嗝"));

        ViewGroup grid = currentPage(R.id.vedio_pager).findViewById(R.id.recyclerView);
        // The click goes to rl_content inside the first cell, not to the cell itself.
        grid.getChildAt(0).findViewById(R.id.rl_content).performClick();
        assertEquals("303", nextStarted(VideoDetailActivity.class).getStringExtra("id"));

        tapTabTitle("育儿课堂");
        waitFor(() -> shows(currentPage(R.id.vedio_pager), "如何给宝宝拍嗝"));
        // 学走路 does not belong to 育儿课堂, so it leaves the grid.
        assertFalse(shows(currentPage(R.id.vedio_pager), "学走路"));
    }

    @Test
    public void postButtonOpensRecordingWhenLoggedIn() {
        assertNotNull(postFromTab(R.id.main_tv_home, ReleasedVideoActivity.class));
        // Once the tab has loaded, Constants.TITLESLIST holds 育儿课堂 at index 2.
        assertEquals("育儿课堂", Constants.TITLESLIST.get(2).getName());
    }
}
