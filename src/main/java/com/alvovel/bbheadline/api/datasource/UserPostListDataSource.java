/*
 * Pages a user's home items by binding SectionDataSource to ItemsBean, adding no behavior of its
 * own.
 */
package com.alvovel.bbheadline.api.datasource;

import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.UserHomeResponse;

/**
 * 用户主页三个标签（帖子、图片、视频）的分页数据源：bbtt/user/home 的 items
 */
public class UserPostListDataSource extends SectionDataSource<UserHomeResponse.ItemsBean> {

    /**
     * fetcher pulls the items out of each page's response; the base class rewrites the request's
     * page on each load.
     */
    public UserPostListDataSource(PagedRequest request, ListFetcher<UserHomeResponse.ItemsBean> fetcher) {
        super(request, fetcher);
    }
}
