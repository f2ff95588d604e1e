package com.alvovel.bbheadline.api.response;

/**
 * The "basic" part of every reply: status above zero means success, msg is the text to show.
 */
public class Basis {
    /**
     * Defaults to 0 when the key is absent, which counts as failure.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
