/*
 * Pages a video topic's replies by binding SectionDataSource to ReplyListBean, adding no behavior
 * of its own.
 */
package com.alvovel.bbheadline.api.datasource;

import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.VideoInfoResponse;

/**
 * 视频详情的回复分页（bbtt/bbsVideoTopic/get）
 */
public class VideoInfoSource extends SectionDataSource<VideoInfoResponse.ReplyListBean> {

    /**
     * fetcher pulls the reply list out of each page; the request's page number is changed in place
     * per load.
     */
    public VideoInfoSource(PagedRequest request, ListFetcher<VideoInfoResponse.ReplyListBean> fetcher) {
        super(request, fetcher);
    }
}
