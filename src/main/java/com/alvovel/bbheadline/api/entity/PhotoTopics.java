package com.alvovel.bbheadline.api.entity;

/**
 * 首页图集. Only a list element type of HomePageDataResponse; no member is read.
 */
public class PhotoTopics {
}
