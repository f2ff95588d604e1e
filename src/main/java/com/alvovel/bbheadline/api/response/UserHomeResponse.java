/*
 * Carries a user's home page: the user with topic counts, a follow flag, paging data and one page
 * of that user's topics. Each topic's dicMap holds its type, display time and either image or
 * video entries.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 用户主页: the user, whether the viewer follows them, and one page of their topics of the asked
 * sectionType.
 */
public class UserHomeResponse implements Data {
    private UserBean user;
    /**
     * Follow state as an int flag rather than a boolean, read straight from the reply.
     */
    private int isConcern;
    /**
     * Same paging bean as GalleryDetailResponse's, used to decide whether more topics can be
     * loaded.
     */
    private PagedBean paged;
    private List<ItemsBean> items;

    public UserBean getUser() {
        return user;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public PagedBean getPaged() {
        return paged;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class UserBean {
        private String id;
        private String nickname;
        private String portrait;
        private DicMapBean dicMap;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public DicMapBean getDicMap() {
            return dicMap;
        }

        /**
         * Counts of the user's topics in total, with photos and with video. UserInfoResponse's
         * DicMapBean extends this class, so these counts are also on the signed-in user's info.
         */
        public static class DicMapBean {
            private int topicCount;
            private int topicPhotoCount;
            private int topicVideoCount;

            public int getTopicCount() {
                return topicCount;
            }

            public int getTopicPhotoCount() {
                return topicPhotoCount;
            }

            public int getTopicVideoCount() {
                return topicVideoCount;
            }
        }
    }

    public static class PagedBean extends GalleryDetailResponse.PagedBean {}

    public static class ItemsBean {
        private String id;
        private String content;
        private String inTime;
        private DicMapBean dicMap;

        public String getId() {
            return id;
        }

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
            /**
             * Names the topic's type, which tells whether imges or video is the list to use.
             */
            private String sType;
            private String showTime;
            private List<ImgesBean> imges;
            private List<VideoBean> video;

            public String getSType() {
                return sType;
            }

            public String getShowTime() {
                return showTime;
            }

            public List<ImgesBean> getImges() {
                return imges;
            }

            public List<VideoBean> getVideo() {
                return video;
            }

            public static class ImgesBean extends GalleryDetailResponse.TopicBean.DicMapBean.ImgesBean {}

            /**
             * Video entries are read with the same fields as image entries, since both extend
             * GalleryDetailResponse's image bean.
             */
            public static class VideoBean extends GalleryDetailResponse.TopicBean.DicMapBean.ImgesBean {}
        }
    }
}
