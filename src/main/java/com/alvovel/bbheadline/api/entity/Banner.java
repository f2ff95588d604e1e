package com.alvovel.bbheadline.api.entity;

/**
 * 首页轮播图. Only a list element type of HomePageDataResponse; no member is read.
 */
public class Banner {
}
