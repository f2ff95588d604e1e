/*
 * Builds its Request around a new PagedRequestData and forwards every paging, sort, order and
 * query call to that object, so the page, size, sort and queries live only there.
 */
package com.alvovel.bbheadline.api.request;

/** 一般分页请求 */
public class PagedRequest extends Request {

    public PagedRequest() {
        super(new PagedRequestData());
    }

    /**
     * The cast relies on the constructor having handed Request a PagedRequestData.
     */
    @Override
    public PagedRequestData getData() {
        return (PagedRequestData) super.getData();
    }

    public int getCurrentPage() {
        return getData().getPage();
    }

    public int getPageSize() {
        return getData().getPageSize();
    }

    public void setCurrentPage(int page) {
        getData().setPage(page);
    }

    public void setPageSize(int pageSize) {
        getData().setPageSize(pageSize);
    }

    public void setSort(String sort) {
        getData().setSort(sort);
    }

    public String getSort() {
        return getData().getSort();
    }

    /**
     * Two overloads let a query value be a string or an int, and both pass the key and value
     * straight to the same data object.
     */
    public void addQuery(String key, String value) {
        getData().addQuery(key, value);
    }

    public void addQuery(String key, int value) {
        getData().addQuery(key, value);
    }

    public void setOrderBy(int val) {
        getData().setOrderBy(val);
    }
}
