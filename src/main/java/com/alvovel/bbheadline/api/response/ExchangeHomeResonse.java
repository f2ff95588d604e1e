/*
 * Carries the item list of one 换一换 refresh. ItemsBean has only getters, so its values stay as
 * parsed.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 交流推荐 ("换一换" on the home page). Which item fields are filled depends on the sectionType
 * asked for; the id is numeric text.
 */
public class ExchangeHomeResonse implements Data {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * A String even though the text is numeric, so parse it before any numeric use; for
         * example "42" becomes 42.
         */
        private String id;
        private String logo;
        private String title;
        private String sectionName;
        /**
         * isLike, viewCount, replyCount and isConcern are ints, so a key missing from an item
         * reads as 0 rather than null.
         */
        private int isLike;
        private int viewCount;
        private int replyCount;
        private int isConcern;
        private String explain;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getSectionName() {
            return sectionName;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public int getIsConcern() {
            return isConcern;
        }

        public String getExplain() {
            return explain;
        }
    }
}
