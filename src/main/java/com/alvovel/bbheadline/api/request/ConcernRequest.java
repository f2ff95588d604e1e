package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 关注: concernType "1" follows a section (sectionId), "2" a user (uId).
 */
public class ConcernRequest implements RequestData {
    /**
     * Decides which id counts: "1" goes with sectionId, "2" with uId; authorId is sent as its own
     * key.
     */
    public void setConcernType(String concernType) {
        this.concernType = concernType;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * The odd setter name matches the field uId, and the JSON key stays "uId".
     */
    public void setuId(String uId) {
        this.uId = uId;
    }

    @JsonProperty("concernType")
    private String concernType;
    @JsonProperty("authorId")
    private String authorId;
    @JsonProperty("sectionId")
    private String sectionId;
    /**
     * The annotation keeps the key "uId" whatever name the bean rules would derive from setuId.
     */
    @JsonProperty("uId")
    private String uId;
}
