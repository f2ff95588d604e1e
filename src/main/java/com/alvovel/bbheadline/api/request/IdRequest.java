package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A request body with a single "id" field.
 */
public class IdRequest implements RequestData {
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sent as a JSON string, even when the id is numeric.
     */
    @JsonProperty("id")
    private String id;
}
