package com.alvovel.bbheadline.api.response;

/**
 * 添加视频评论
 */
public class VideoRepleyResponse implements Data {
}
