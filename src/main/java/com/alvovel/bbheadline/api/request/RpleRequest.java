/*
 * Reply body for a post: the topicId of the post and the reply content, filled through setters and
 * read by the serializer.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 回复帖子
 */
public class RpleRequest implements RequestData {
    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @JsonProperty("content")
    private String content;
    @JsonProperty("topicId")
    private String topicId;
}
