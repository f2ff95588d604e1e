package com.alvovel.bbheadline.api.response;

/**
 * 图片/视频回复: the reply just added, the same bean as RepleyPostResponse.
 */
public class GalleryReplyResponse extends RepleyPostResponse {}
