/*
 * Carries a private topic's text and its images, where each image is given only by its storage
 * key, qnKey, and not by a URL.
 */
package com.alvovel.bbheadline.api.response;

import java.util.List;

/**
 * 私密话题详情
 */
public class RecorDetailResponse implements Data {
    private String content;
    private List<ImagesBean> images;

    public String getContent() {
        return content;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {
        private String qnKey;

        public String getQnKey() {
            return qnKey;
        }
    }
}
