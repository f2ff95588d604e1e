package com.alvovel.bbheadline.api.response;

/**
 * 论坛分类名称, one entry of the forum list on the all-forums screen.
 */
public class News {
    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * Has a setter, so entries can be built in code as well as parsed.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
