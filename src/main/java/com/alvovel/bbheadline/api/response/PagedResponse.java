package com.alvovel.bbheadline.api.response;

import org.fans.http.frame.packet.ApiResponse;

/**
 * 分页响应
 *
 */
public interface PagedResponse<T> extends ApiResponse<T> {

    /** 总页数 */
    public int getPageCount();
}
