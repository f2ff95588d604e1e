/*
 * Pages a picture topic's replies by binding SectionDataSource to ReplysBean; loading and paging
 * come from the base class.
 */
package com.alvovel.bbheadline.api.datasource;

import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;

/**
 * 图片详情的回复分页（bbtt/bbsPhotoTopic/get）
 */
public class GralleryInfoDataSource extends SectionDataSource<GalleryDetailResponse.ReplysBean> {

    /**
     * The base class sets this request's page number on each load, changing it in place.
     */
    public GralleryInfoDataSource(PagedRequest request, ListFetcher<GalleryDetailResponse.ReplysBean> fetcher) {
        super(request, fetcher);
    }
}
