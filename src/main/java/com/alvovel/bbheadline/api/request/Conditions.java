package com.alvovel.bbheadline.api.request;

import org.fans.http.frame.packet.ApiPacket;

/** 查询参数条件 */
public interface Conditions extends ApiPacket {}
