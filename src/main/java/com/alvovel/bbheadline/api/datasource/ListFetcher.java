package com.alvovel.bbheadline.api.datasource;

import java.util.List;

import org.fans.http.frame.packet.ApiResponse;

/**
 * 列表数据获取器
 *
 * @param <T> 列表元素的数据类型
 */
public interface ListFetcher<T> {

    /**
     * 获取列表数据
     *
     * @param response 任何继承ApiResponse的数据都可以
     *
     * @return 列表数据
     */
    public List<T> fetch(ApiResponse<?> response);
}
