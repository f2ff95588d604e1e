/*
 * One page of records: items holds this page and paged.total counts all pages, so more pages
 * remain while the loaded rows are fewer than total.
 */
package com.alvovel.bbheadline.api.response;

import com.alvovel.bbheadline.api.entity.LoveRecordVO;

import java.util.List;

/**
 * 爱情记录列表
 */
public class LoveRecordListResponse implements Data {
    private List<LoveRecordVO> items;
    private PagedBean paged;

    public List<LoveRecordVO> getItems() {
        return items;
    }

    public PagedBean getPaged() {
        return paged;
    }

    public static class PagedBean {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
