/*
 * Pages picture-set and video section lists by binding SectionDataSource to ItemsBean, with no
 * behavior of its own.
 */
package com.alvovel.bbheadline.api.datasource;

import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.VideolistResponse;

/**
 * 图集、视频分类列表的分页数据源（bbtt/bbsPhotoTopic/section、bbtt/bbsVideoTopic/section）。
 */
public class VideoListDataSource extends SectionDataSource<VideolistResponse.ItemsBean> {

    /**
     * One request object serves every page; the base class sets its page number before each load.
     */
    public VideoListDataSource(PagedRequest request, ListFetcher<VideolistResponse.ItemsBean> fetcher) {
        super(request, fetcher);
    }
}
