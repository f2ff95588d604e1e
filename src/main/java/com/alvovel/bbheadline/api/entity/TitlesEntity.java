package com.alvovel.bbheadline.api.entity;

/**
 * 分类标题: the numeric category id and its name.
 */
public class TitlesEntity {
    /**
     * An int field, so it stays 0 when the data omits the id.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
