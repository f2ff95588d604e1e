/*
 * Builds the body of a paged list request. page and pageSize default to 1 and 10, orderBy stays
 * null until setOrderBy is called, and further filter pairs go into queries through addQuery.
 */
package com.alvovel.bbheadline.api.request;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/** 分页请求数据：页码、每页条数、排序和查询条件 */
public class PagedRequestData implements RequestData {

    @JsonProperty("page")
    private int page = 1;

    @JsonProperty("pageSize")
    private int pageSize = 10;

    @JsonProperty("orderBy")
    private Integer orderBy;

    @JsonProperty("sort")
    private String sort;

    private final Map<String, Object> queries = new LinkedHashMap<String, Object>();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Takes a primitive int, so once it has been called, orderBy can't be reset to null.
     */
    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void addQuery(String key, String value) {
        queries.put(key, value);
    }

    public void addQuery(String key, int value) {
        queries.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getQueries() {
        return queries;
    }
}
