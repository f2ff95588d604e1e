package com.alvovel.bbheadline.api.datasource;

import com.alvovel.bbheadline.api.request.PagedRequest;

/**
 * 爱情记录的分页数据源：bbtt/bbsPrivateTopic/list 是当前用户自己的记录，所以请求带上登录 token（sign）；
 * resetSearch 换成按月（groupTime）查询，下一次 refresh 生效
 *
 * @param <T> 列表元素的数据类型
 */
public class LoveRecordListDataSource<T> extends SectionDataSource<T> {

    private final PagedRequest request;

    public LoveRecordListDataSource(PagedRequest request, ListFetcher<T> fetcher) {
        super(request, fetcher);
        this.request = request;
        // Signed once here. The same request object is reused for every page.
        request.sign();
    }

    /**
     * @param groupTime 年月，如 2026-11（DateUtil.formatYearMonth）
     */
    public void resetSearch(String groupTime) {
        // Only edits the shared request. A loadMore before the next refresh also sends the new
        // month, with the old page number.
        request.addQuery("groupTime", groupTime);
    }
}
