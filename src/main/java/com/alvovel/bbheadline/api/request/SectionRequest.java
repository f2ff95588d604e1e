/*
 * Carries sId and sort strings. The fields are public, so they can be assigned directly as well as
 * through the setters.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class SectionRequest implements RequestData {

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    @JsonProperty("sId")
    public String sId;
    @JsonProperty("sort")
    public String sort;
}
