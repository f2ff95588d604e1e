/*
 * Carries the reply just posted, with its content and time and, in dicMap, its floor and its
 * author. Both nested beans only give names in this response to shapes that are defined elsewhere.
 */
package com.alvovel.bbheadline.api.response;

/**
 * 回复帖子: the reply just added.
 */
public class RepleyPostResponse implements Data {
    private String content;
    private String inTime;
    private DicMapBean dicMap;

    public String getContent() {
        return content;
    }

    public String getInTime() {
        return inTime;
    }

    public DicMapBean getDicMap() {
        return dicMap;
    }

    public static class DicMapBean {
        private String floor;
        private BbsUsersBean bbsUsers;

        public String getFloor() {
            return floor;
        }

        public BbsUsersBean getBbsUsers() {
            return bbsUsers;
        }

        /**
         * Adds no fields, so an author here reads exactly like GalleryDetailResponse's user bean.
         */
        public static class BbsUsersBean extends GalleryDetailResponse.TopicBean.DicMapBean.BbsUsersBean {}
    }
}
