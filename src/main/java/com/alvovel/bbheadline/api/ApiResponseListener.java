package com.alvovel.bbheadline.api;

import com.android.volley.HttpError;

/**
 * API回调接口
 */
public abstract class ApiResponseListener<T> {

    /**
     * 收到响应，但此时页面已经关闭
     *
     * @param t 服务器返回的解析后的数据
     */
    public void onResponseAfterDestroyed(T t) {}

    /**
     * 请求出错
     *
     * @param error 错误内容
     */
    public abstract void onError(HttpError error);

    /**
     * 收到响应
     *
     * @param t 服务器返回的解析后的数据
     */
    public abstract void onResponseInActive(T t);
}
