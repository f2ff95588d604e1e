package com.alvovel.bbheadline.api.request;

/** 封装rest请求的Data接口 */
public interface RequestData {}
