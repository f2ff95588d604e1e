/*
 * Groups shared constants: a base URL, a code length of four, a FINISHED marker and a nested key
 * name.
 */
package com.alvovel.bbheadline.common;

public class Constants {

    public static final String URL = "http://api.headline.example/bbtt/";


    public static final int VALIDATE_CODE_LENGTH = 4;

    public static final String FINISHED = "FINISHED";

    public interface ApplicationExtra {
        String FINISH_SELECT_PHOTO = "finish_select_photo";
    }
}
