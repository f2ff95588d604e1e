/*
 * An ApiResponse that is its own data: getData returns this and getPage returns null. The result
 * code is parsed from errorInfo, while the message and the success flag are returned as stored.
 */
package com.alvovel.bbheadline.api.response;

import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.packet.Page;

/**
 * Api响应对象
 *
 */
public class ListResponse implements ApiResponse<ListResponse>{

    private String message;
    private String errorInfo;
    private boolean success;


    @Override
    public Page getPage() {
        return null;
    }

    @Override
    public ListResponse getData() {
        return this;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getResultCode() {
        int returnCode = 0;
        // Any parse failure gives 0, including a null or non-numeric errorInfo. For example, "404"
        // gives 404 and "abc" gives 0.
        try{
            returnCode = Integer.parseInt(errorInfo);
        }catch (Exception e){
            returnCode = 0;
        }
        return returnCode;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }
}
