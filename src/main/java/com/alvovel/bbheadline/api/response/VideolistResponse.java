/*
 * Carries an image or video list page: the category tabs as TitlesEntity objects and one page of
 * topics. Each topic has like and reply counts and, in dicMap, its like flag, time, author, images
 * and latest replies.
 */
package com.alvovel.bbheadline.api.response;

import com.alvovel.bbheadline.api.entity.TitlesEntity;

import java.util.List;

/**
 * 图片/视频列表: the category tabs (titles, index 0 is "all") and one page of topics.
 */
public class VideolistResponse implements Data {
    /**
     * Tab list; the first entry is the all-categories tab, so a tab's index is not a category
     * index.
     */
    private List<TitlesEntity> titles;
    private List<ItemsBean> items;

    public List<TitlesEntity> getTitles() {
        return titles;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private String title;
        private int likeCount;
        private int replyCount;
        private DicMapBean dicMap;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * likeCount and isLike are the only values with setters, so an item's like state can be
         * changed after it has been read.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public DicMapBean getDicMap() {
            return dicMap;
        }

        public static class DicMapBean {
            private int isLike;
            private String showTime;
            private BbsUsersBean bbsUsers;
            private List<ImgesBean> imges;
            /**
             * Only the latest replies, each with content and author nickname, not the full thread.
             */
            private List<ReplysBean> replys;

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public String getShowTime() {
                return showTime;
            }

            public BbsUsersBean getBbsUsers() {
                return bbsUsers;
            }

            public List<ImgesBean> getImges() {
                return imges;
            }

            public List<ReplysBean> getReplys() {
                return replys;
            }

            /**
             * Inherits the id-carrying author bean from VideoInfoResponse, so a list author has an
             * id.
             */
            public static class BbsUsersBean extends VideoInfoResponse.TopicBean.DicMapBean.BbsUsersBean {}

            /**
             * Image entries have the same shape as GalleryDetailResponse's image bean.
             */
            public static class ImgesBean extends GalleryDetailResponse.TopicBean.DicMapBean.ImgesBean {}

            /**
             * 最新回复
             */
            public static class ReplysBean {
                private String content;
                private ReplyDicMapBean dicMap;

                public String getContent() {
                    return content;
                }

                public ReplyDicMapBean getDicMap() {
                    return dicMap;
                }

                /**
                 * The reply author carries only a nickname, which is enough for a name before the
                 * text.
                 */
                public static class ReplyDicMapBean {
                    private ReplyUsersBean bbsUsers;

                    public ReplyUsersBean getBbsUsers() {
                        return bbsUsers;
                    }

                    public static class ReplyUsersBean {
                        private String nickname;

                        public String getNickname() {
                            return nickname;
                        }
                    }
                }
            }
        }
    }
}
