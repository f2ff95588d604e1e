/*
 * Reply body for a photo or video topic: the topicId being answered and the reply text, both set
 * by the caller before sending.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 图片/视频回复
 */
public class PhotoReplyRequest implements RequestData {
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("topicId")
    private String topicId;
    @JsonProperty("content")
    private String content;
}
