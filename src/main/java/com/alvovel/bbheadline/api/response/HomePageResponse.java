/*
 * Maps the home screen reply: a system message count, banners, and lists of posts, photo topics,
 * videos, hot sections and followed sections. BbsTopicsBean carries id, logo, title and
 * sectionName, and the photo and video beans extend it, so code typed to BbsTopicsBean can read
 * those four fields from any of the three lists. Each list getter returns what was parsed, which
 * stays null if the reply left the key out.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 首页数据. The field name bbsVidoTopics is spelled as it is in the data.
 */
public class HomePageResponse implements Data {
    /**
     * An int count of system messages, 0 when the reply has none or leaves the key out.
     */
    private int systemMsgCount;
    private List<BannersBean> banners;
    private List<BbsTopicsBean> bbsTopics;
    private List<BbsPhotoTopicsBean> bbsPhotoTopics;
    private List<BbsVidoTopicsBean> bbsVidoTopics;
    private List<BbsSectionBean> bbsSection;
    private List<bbsSectionConcernListBean> bbsSectionConcernList;

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<BbsTopicsBean> getBbsTopics() {
        return bbsTopics;
    }

    public List<BbsPhotoTopicsBean> getBbsPhotoTopics() {
        return bbsPhotoTopics;
    }

    public List<BbsVidoTopicsBean> getBbsVidoTopics() {
        return bbsVidoTopics;
    }

    public List<BbsSectionBean> getBbsSection() {
        return bbsSection;
    }

    public List<bbsSectionConcernListBean> getBbsSectionConcernList() {
        return bbsSectionConcernList;
    }

    /**
     * 轮播图
     */
    public static class BannersBean {
        /**
         * Only the logo key is held. A banner has no id or title here, so a tap target can't be
         * taken from this bean.
         */
        private String logo;

        public String getLogo() {
            return logo;
        }
    }

    /**
     * 论坛帖子
     */
    public static class BbsTopicsBean {
        /**
         * id is a String here while BbsSectionBean.id is an int, so ids from the two lists can't
         * be compared without conversion.
         */
        private String id;
        private String logo;
        private String title;
        private String sectionName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }
    }

    /**
     * 图集
     */
    public static class BbsPhotoTopicsBean extends BbsTopicsBean {
        /**
         * 0 when the user has not liked the topic.
         */
        private int isLike;
        /**
         * The setters allow the counts to change after parsing; for example, replyCount 4 becomes
         * 5 after setReplyCount(getReplyCount() + 1).
         */
        private int viewCount;
        private int replyCount;

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }
    }

    /**
     * 视频
     */
    public static class BbsVidoTopicsBean extends BbsTopicsBean {
        /**
         * Video beans declare their own viewCount with a setter but no getter, and unlike
         * BbsPhotoTopicsBean they have no isLike or replyCount.
         */
        private int viewCount;

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }
    }

    /**
     * 热门版块
     */
    public static class BbsSectionBean {
        /**
         * An int id, unlike the String ids of the topic beans and of bbsSectionConcernListBean.
         */
        private int id;
        private String logo;
        private String title;
        private String explain;
        /**
         * 1 when the user follows the section.
         */
        private int isConcern;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(int isConcern) {
            this.isConcern = isConcern;
        }
    }

    /**
     * 关注的版块. The lower-case class name is the one the callers use.
     */
    public static class bbsSectionConcernListBean {
        /**
         * Followed sections carry id, logo and title only; there is no explain or isConcern, and
         * only title has a setter.
         */
        private String id;
        private String logo;
        private String title;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
