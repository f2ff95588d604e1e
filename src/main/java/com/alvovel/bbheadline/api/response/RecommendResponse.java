package com.alvovel.bbheadline.api.response;

/**
 * 推荐: logo is a full image URL, url the page to open.
 */
public class RecommendResponse implements Data {
    /**
     * Already a full image URL, so it is loaded as it is, with nothing put in front.
     */
    private String logo;
    private String name;
    private String introduction;
    private String url;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getUrl() {
        return url;
    }
}
