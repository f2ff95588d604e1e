/*
 * Carries a single topicId string, set through its setter and written under the JSON key topicId.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

//点赞
public class LikeRequest implements RequestData {
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @JsonProperty("topicId")
    private String topicId;


}
