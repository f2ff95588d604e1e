package com.alvovel.bbheadline.utils;

/**
 *
 * App配置
 *
 */
public class AppConfig {
    /**
     *  小视频是否上传了
     */
    public static final String PREF_VIDEO_EXIST_USER = "Qupai_has_video_exist_in_user_list_pref";
}
