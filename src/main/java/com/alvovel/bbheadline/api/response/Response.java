/*
 * A generic ApiResponse holding typed data, a Page and a Basis. The success flag, result code and
 * message are all read from the Basis, and each has a fallback when it is null.
 */
package com.alvovel.bbheadline.api.response;

import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.packet.Page;

/**
 * Api响应对象，支持泛化
 *
 */
public class Response<T> implements ApiResponse<T>{

    private T data;

    @Override
    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    private Page page ;

    private Basis basic;

    public Basis getBasic() {
        return basic;
    }

    public void setBasic(Basis basic) {
        this.basic = basic;
    }

    @Override
    public boolean isSuccess() {
        // Success needs a non-null Basis with a status above zero. A status of 0, or any negative
        // status, counts as failure.
        return basic != null && basic.getStatus() > 0;
    }

    @Override
    public int getResultCode() {
        // With no Basis the code is 0, so it cannot be told apart from a status of zero.
        return basic != null ? basic.getStatus() : 0;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return basic != null ? basic.getMsg() : null;
    }
}
