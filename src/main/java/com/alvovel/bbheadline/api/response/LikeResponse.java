package com.alvovel.bbheadline.api.response;

/**
 * 点赞
 */
public class LikeResponse implements Data {
}
