package com.alvovel.bbheadline.api.entity;

/**
 * 首页热门帖子. Only a list element type of HomePageDataResponse; no member is read.
 */
public class HotTopics {
}
