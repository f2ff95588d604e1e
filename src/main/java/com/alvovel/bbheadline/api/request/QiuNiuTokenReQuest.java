/*
 * Carries one flag string, set through its setter and written under the JSON key flag.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class QiuNiuTokenReQuest implements RequestData {
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @JsonProperty("flag")
    private String flag;

}
