/*
 * Adds a length, an isRecent flag and a name to PhotoBase.
 */
package com.alvovel.bbheadline.vo;

public class Dir extends PhotoBase {
    public int length;
    public boolean isRecent;
    public String name;
}
