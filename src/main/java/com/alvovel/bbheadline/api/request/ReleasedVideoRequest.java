/*
 * Carries a video map of string keys to string values, a list of image entities, an sId and a
 * title. Each is filled by its own setter and written under the JSON key named in its annotation.
 */
package com.alvovel.bbheadline.api.request;

import com.alvovel.bbheadline.api.entity.ImageEntity;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public class ReleasedVideoRequest implements RequestData {
    /**
     * The map is stored as given, and its keys are not checked here.
     */
    @JsonProperty("video")
    private Map<String,String> video;

    public void setVideo(Map<String,String> video) {
        this.video = video;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @JsonProperty("images")
    private List<ImageEntity> images;
    @JsonProperty("sId")
    private String sId;
    @JsonProperty("title")
    private String title;
}
