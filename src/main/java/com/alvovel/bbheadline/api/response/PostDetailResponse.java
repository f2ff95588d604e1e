/*
 * Maps the detail reply of a post. paged adds the page number to the inherited total, topic
 * carries author id, title, content and a dicMap of author, images and likers, and replys reuses
 * the gallery reply bean unchanged. This TopicBean does not extend the gallery one, so a field
 * added to one topic bean must be added to the other by hand.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 帖子详情: the post topic and one page of its replies. The likes reuse the LikesBean of
 * GalleryDetailResponse; the paged, user, image and reply beans extend its beans.
 */
public class PostDetailResponse implements Data {
    private PagedBean paged;
    private TopicBean topic;
    private List<ReplysBean> replys;

    public PagedBean getPaged() {
        return paged;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public List<ReplysBean> getReplys() {
        return replys;
    }

    public static class PagedBean extends GalleryDetailResponse.PagedBean {
        /**
         * 1-based page number.
         */
        private int page;

        public int getPage() {
            return page;
        }
    }

    public static class TopicBean {
        private String id;
        /**
         * The author's id as a String, kept apart from dicMap.bbsUsers, which holds the author's
         * display details.
         */
        private String authorId;
        private String title;
        private String content;
        private DicMapBean dicMap;

        public String getId() {
            return id;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public DicMapBean getDicMap() {
            return dicMap;
        }

        public static class DicMapBean {
            private String showTime;
            private int isLike;
            private BbsUsersBean bbsUsers;
            private List<ImgesBean> imges;
            /**
             * Typed with the gallery LikesBean itself rather than a subclass, so likers parse the
             * same way in both details.
             */
            private List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> likes;

            public String getShowTime() {
                return showTime;
            }

            public int getIsLike() {
                return isLike;
            }

            public BbsUsersBean getBbsUsers() {
                return bbsUsers;
            }

            public List<ImgesBean> getImges() {
                return imges;
            }

            public List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> getLikes() {
                return likes;
            }

            /**
             * Adds city and babyBirthdayDate to the inherited nickname and portrait; both are kept
             * as text.
             */
            public static class BbsUsersBean extends GalleryDetailResponse.TopicBean.DicMapBean.BbsUsersBean {
                private String city;
                private String babyBirthdayDate;

                public String getCity() {
                    return city;
                }

                public String getBabyBirthdayDate() {
                    return babyBirthdayDate;
                }
            }

            /**
             * An empty subclass, so images are read only through the inherited getQnKey.
             */
            public static class ImgesBean extends GalleryDetailResponse.TopicBean.DicMapBean.ImgesBean {}
        }
    }

    /**
     * 回复, the same bean as GalleryDetailResponse's.
     */
    public static class ReplysBean extends GalleryDetailResponse.ReplysBean {}
}
