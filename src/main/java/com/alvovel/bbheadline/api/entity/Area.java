package com.alvovel.bbheadline.api.entity;

/**
 * 地区. Read from assets/placedata.xml, one "p" element per area with a child element per field.
 * level is 1 for a province, 2 for a city and 3 for a district; parentid is the circleid of the
 * level above.
 */
public class Area {
    private int id;
    /**
     * A child's parentid refers to this circleid, not to id, so lookups by parent must use
     * circleid.
     */
    private int circleid;
    private String circlename;
    private int level;
    private int parentid;

    public int getId() {
        return id;
    }

    public int getCircleid() {
        return circleid;
    }

    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public String getCirclename() {
        return circlename;
    }

    public void setCirclename(String circlename) {
        this.circlename = circlename;
    }

    public int getLevel() {
        return level;
    }

    public int getParentid() {
        return parentid;
    }
}
