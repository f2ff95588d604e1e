package com.alvovel.bbheadline.api.response;

/**
 * 帖吧头部: the section's logo key, name, explanation and whether the user follows it.
 */
public class PalteTopResponse implements Data {
    private String logo;
    private String name;
    private String explain;
    /**
     * The follow flag sits in dicMap, which is null if the reply omits it.
     */
    private DicMapBean dicMap;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }

    public DicMapBean getDicMap() {
        return dicMap;
    }

    public static class DicMapBean {
        /**
         * 1 when the user follows the section.
         */
        private int isConcern;

        public int getIsConcern() {
            return isConcern;
        }
    }
}
