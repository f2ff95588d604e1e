/*
 * Body for publishing a post with title, content, images and the section id sId. Unlike in
 * PostPictureRequest, sId here is a String, so the id is sent as a JSON string, not a number.
 */
package com.alvovel.bbheadline.api.request;

import com.alvovel.bbheadline.api.entity.ImageEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发布帖子. The image list is stored as given, not copied.
 */
public class SendPost implements RequestData {
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("images")
    private List<ImageEntity> images;
    @JsonProperty("sId")
    private String sId;
}
