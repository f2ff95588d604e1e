package com.alvovel.bbheadline.common;

import com.alvovel.bbheadline.utils.FileUtils;

/**
 * VIDEOPATH is computed once when the class loads, and THUMBPATH is that same path with ".jpg"
 * appended.
 */
public class Contant {
    /**video record params*/
	// video max record time
    public static int DEFAULT_DURATION_LIMIT = 8;
	// video bit rate
    public static int DEFAULT_BITRATE = 2000000;
	// the path video saved
    public static String  VIDEOPATH = FileUtils.newOutgoingFilePath(); 
	// the path thumb saved
    public static String  THUMBPATH = VIDEOPATH + ".jpg"; 
	// the wartermark image
    public static String WATER_MARK_PATH = "assets://Qupai/watermark/qupai-logo.png";

}
