package com.alvovel.bbheadline.api.response;

/** rest返回的数据类型 */
public interface Data {}
