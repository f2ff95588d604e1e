package com.alvovel.bbheadline.api.response;

/**
 * 图片/视频回复: the reply just added.
 */
public class GalleryReplyResponse implements Data {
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

        public static class BbsUsersBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
