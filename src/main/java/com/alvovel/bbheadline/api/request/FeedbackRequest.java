/*
 * Feedback body with text and an image list. Because the list is held by reference, changes the
 * caller makes to it before serialization show up in the sent body.
 */
package com.alvovel.bbheadline.api.request;

import com.alvovel.bbheadline.api.entity.ImageEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 反馈. The image list is stored as given, not copied.
 */
public class FeedbackRequest implements RequestData {
    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    @JsonProperty("content")
    private String content;
    @JsonProperty("images")
    private List<ImageEntity> images;
}
