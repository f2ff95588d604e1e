/*
 * Maps the detail reply of a photo topic in three parts: paged with the total, topic with title,
 * counts and a dicMap of author, images and likers, and replys with one bean per reply.
 * PostDetailResponse reuses several of these beans by extending them, so a field added here also
 * appears there. The liker and reply beans have setters, so a screen can build or edit them after
 * parsing.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 图片详情: the photo topic and one page of its replies. LikesBean is shared with the post and
 * video details and with GallerLikeResponse.
 */
public class GalleryDetailResponse implements Data {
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

    public static class PagedBean {
        /**
         * A count over all pages, so it can exceed replys.size(); for example, total 25 with
         * pageSize 10 means three pages.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class TopicBean {
        private String id;
        private String title;
        private int replyCount;
        private int likeCount;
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

        public int getLikeCount() {
            return likeCount;
        }

        public DicMapBean getDicMap() {
            return dicMap;
        }

        public static class DicMapBean {
            private String showTime;
            /**
             * An int flag rather than a boolean, so it is compared against numbers, with 0 meaning
             * not liked.
             */
            private int isLike;
            private BbsUsersBean bbsUsers;
            /**
             * Spelled imges to match the data key; the field name is what the parser matches, so
             * renaming it would leave the list unfilled.
             */
            private List<ImgesBean> imges;
            private List<LikesBean> likes;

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

            public List<LikesBean> getLikes() {
                return likes;
            }

            /**
             * Author bean with nickname and portrait. It differs from the liker's BbsUsersBean
             * further down, which has id and portrait, and from the reply's, which extends the
             * liker's one.
             */
            public static class BbsUsersBean {
                private String nickname;
                private String portrait;

                public String getNickname() {
                    return nickname;
                }

                public String getPortrait() {
                    return portrait;
                }
            }

            public static class ImgesBean {
                private String qnKey;

                public String getQnKey() {
                    return qnKey;
                }
            }

            /**
             * 点赞的用户
             */
            public static class LikesBean {
                /**
                 * A liker's details sit one level down, so reading a liker's portrait takes
                 * like.getDicMap().getBbsUsers().getPortrait().
                 */
                private LikeDicMapBean dicMap;

                public LikeDicMapBean getDicMap() {
                    return dicMap;
                }

                public void setDicMap(LikeDicMapBean dicMap) {
                    this.dicMap = dicMap;
                }

                public static class LikeDicMapBean {
                    private BbsUsersBean bbsUsers;

                    public BbsUsersBean getBbsUsers() {
                        return bbsUsers;
                    }

                    public void setBbsUsers(BbsUsersBean bbsUsers) {
                        this.bbsUsers = bbsUsers;
                    }

                    /**
                     * Base user bean with id and portrait only. ReplysBean.DicMapBean.BbsUsersBean
                     * extends it to add nickname, so every reply author is also of this type.
                     */
                    public static class BbsUsersBean {
                        private String id;
                        private String portrait;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getPortrait() {
                            return portrait;
                        }

                        public void setPortrait(String portrait) {
                            this.portrait = portrait;
                        }
                    }
                }
            }
        }
    }

    /**
     * 回复. authorId "_11" marks the placeholder row of an empty list.
     */
    public static class ReplysBean {
        /**
         * setAuthorId lets a placeholder row be built without parsing, using the value given in
         * the class comment.
         */
        private String authorId;
        private String content;
        private String inTime;
        private DicMapBean dicMap;

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public DicMapBean getDicMap() {
            return dicMap;
        }

        public void setDicMap(DicMapBean dicMap) {
            this.dicMap = dicMap;
        }

        public static class DicMapBean {
            /**
             * floor arrives as text in the reply; nothing here derives it from the row's index.
             */
            private String floor;
            private BbsUsersBean bbsUsers;

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public BbsUsersBean getBbsUsers() {
                return bbsUsers;
            }

            public void setBbsUsers(BbsUsersBean bbsUsers) {
                this.bbsUsers = bbsUsers;
            }

            /**
             * Extends the liker's BbsUsersBean, so a reply author gets id and portrait from it
             * plus nickname. Because of this extension, the long qualified name must stay valid if
             * the nested beans are moved.
             */
            public static class BbsUsersBean extends TopicBean.DicMapBean.LikesBean.LikeDicMapBean.BbsUsersBean {
                private String nickname;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
