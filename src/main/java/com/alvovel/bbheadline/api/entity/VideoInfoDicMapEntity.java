package com.alvovel.bbheadline.api.entity;

/**
 * 视频信息: holds the bean of a video file in a video topic.
 */
public class VideoInfoDicMapEntity {

    /**
     * The outer class has no members; only this nested bean carries data, keyed by qnKey.
     */
    public static class VideoBean {
        private String qnKey;

        public String getQnKey() {
            return qnKey;
        }
    }
}
