package com.alvovel.bbheadline.api.request;

import org.fans.http.frame.packet.ApiPacket;

/** rest请求的封装数据 */
public interface Data extends ApiPacket {}
