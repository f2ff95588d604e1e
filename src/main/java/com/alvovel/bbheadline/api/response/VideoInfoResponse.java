/*
 * Describes a video topic page with paging data, the topic and one page of replies. The topic's
 * dicMap holds its display time, like and follow flags, the author, the video entries and the
 * likes.
 */
package com.alvovel.bbheadline.api.response;

import com.alvovel.bbheadline.api.entity.VideoInfoDicMapEntity;

import java.util.List;

/**
 * 视频信息: the video topic and one page of its replies. The likes reuse the LikesBean of
 * GalleryDetailResponse; the paged, user and reply beans extend its beans.
 */
public class VideoInfoResponse implements Data {
    private PagedBean paged;
    private TopicBean topic;
    private List<ReplyListBean> replys;

    public PagedBean getPaged() {
        return paged;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public List<ReplyListBean> getReplys() {
        return replys;
    }

    public static class PagedBean extends GalleryDetailResponse.PagedBean {}

    public static class TopicBean {
        private String id;
        private String title;
        /**
         * View count arrives as an int, alongside the string id and title.
         */
        private int viewCount;
        private DicMapBean dicMap;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getViewCount() {
            return viewCount;
        }

        public DicMapBean getDicMap() {
            return dicMap;
        }

        public static class DicMapBean {
            private String showTime;
            /**
             * Like and follow states are int flags, read as the reply gives them.
             */
            private int isLike;
            private int isConcern;
            private BbsUsersBean bbsUsers;
            /**
             * Video entries use the shared VideoInfoDicMapEntity bean rather than a bean nested in
             * this response.
             */
            private List<VideoInfoDicMapEntity.VideoBean> video;
            private List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> likes;

            public String getShowTime() {
                return showTime;
            }

            public int getIsLike() {
                return isLike;
            }

            public int getIsConcern() {
                return isConcern;
            }

            public BbsUsersBean getBbsUsers() {
                return bbsUsers;
            }

            public List<VideoInfoDicMapEntity.VideoBean> getVideo() {
                return video;
            }

            public List<GalleryDetailResponse.TopicBean.DicMapBean.LikesBean> getLikes() {
                return likes;
            }

            /**
             * Adds the author's id to the shared user bean. VideolistResponse's user bean extends
             * this class, so list authors carry the id too.
             */
            public static class BbsUsersBean extends GalleryDetailResponse.TopicBean.DicMapBean.BbsUsersBean {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }

    /**
     * 回复, the same bean as GalleryDetailResponse's.
     */
    public static class ReplyListBean extends GalleryDetailResponse.ReplysBean {}
}
