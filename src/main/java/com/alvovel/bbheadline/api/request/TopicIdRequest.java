package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A request body with a single "topicId" field, the same shape as LikeRequest.
 */
public class TopicIdRequest implements RequestData {
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Sent as a JSON string even if the id is numeric.
     */
    @JsonProperty("topicId")
    private String topicId;
}
