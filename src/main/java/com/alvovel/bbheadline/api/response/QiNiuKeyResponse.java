package com.alvovel.bbheadline.api.response;

/**
 * The reply of a storage upload, read with gson: key is where the file was stored.
 */
public class QiNiuKeyResponse {
    /**
     * Set only by gson from the reply; there is no setter, and it stays null when the reply has no
     * key.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
