/*
 * Carries a section's topic list: a short list of pinned topics and one page of ordinary topics.
 * Each ordinary topic's dicMap holds its display time, section name, author and images.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 主题列表: the pinned topics (tops) and one page of topics (items).
 */
public class SectionResponse implements Data {
    /**
     * Pinned topics carry only an id and a title, so a row for them can show no author, count or
     * image.
     */
    private List<TopsBean> tops;
    private List<ItemsBean> items;

    public List<TopsBean> getTops() {
        return tops;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class TopsBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ItemsBean {
        private String id;
        private String title;
        /**
         * Kept as an int rather than a string, unlike the ids and times.
         */
        private int replyCount;
        private DicMapBean dicMap;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public DicMapBean getDicMap() {
            return dicMap;
        }

        /**
         * Holds the values shown around a topic row, and the showTime string is passed on as the
         * reply gives it.
         */
        public static class DicMapBean {
            private String showTime;
            private String sectionName;
            private BbsUsersBean bbsUsers;
            private List<ImgesBean> imges;

            public String getShowTime() {
                return showTime;
            }

            public String getSectionName() {
                return sectionName;
            }

            public BbsUsersBean getBbsUsers() {
                return bbsUsers;
            }

            public List<ImgesBean> getImges() {
                return imges;
            }

            /**
             * Adds no fields to GalleryDetailResponse's user bean; it exists so the list has its
             * own nested type name.
             */
            public static class BbsUsersBean extends GalleryDetailResponse.TopicBean.DicMapBean.BbsUsersBean {}

            /**
             * Image entries have the same shape as GalleryDetailResponse's image bean, with
             * nothing added.
             */
            public static class ImgesBean extends GalleryDetailResponse.TopicBean.DicMapBean.ImgesBean {}
        }
    }
}
