package com.alvovel.bbheadline.api.request;

import com.alvovel.bbheadline.api.entity.ImageEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 发布图片. sId is the category id as a number. ServiceApi also registers this class as the reply
 * type of the same method, so gson builds it through the no-arg constructor.
 */
public class PostPictureRequest implements RequestData {
    /**
     * The odd setter name matches the field sId, and the JSON key stays "sId".
     */
    public void setsId(int sId) {
        this.sId = sId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    /**
     * An int, so it goes out as a JSON number, while SendPost sends sId as text.
     */
    @JsonProperty("sId")
    private int sId;
    @JsonProperty("title")
    private String title;
    /**
     * The list is kept by reference, so later edits to it reach the body.
     */
    @JsonProperty("images")
    private List<ImageEntity> images;
}
