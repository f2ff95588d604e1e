/*
 * Holds one record as parsed from a reply. Only groupTime and left have setters, so those two are
 * the only values a screen can rewrite after parsing; the id, times, content and images stay as
 * sent.
 */
package com.alvovel.bbheadline.api.entity;

import java.util.List;

/**
 * 爱情记录. left is not part of the reply: the list screen sets it to alternate the row sides.
 */
public class LoveRecordVO {
    private String id;
    private String groupTime;
    private String inTime;
    private String content;
    private List<ImagesBean> images;
    private boolean left;

    public String getId() {
        return id;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public String getInTime() {
        return inTime;
    }

    public String getContent() {
        return content;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public static class ImagesBean {
        /**
         * The storage key of one image of the record, and the bean's only field.
         */
        private String qnKey;

        public String getQnKey() {
            return qnKey;
        }
    }
}
