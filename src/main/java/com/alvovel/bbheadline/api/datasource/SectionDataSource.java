package com.alvovel.bbheadline.api.datasource;

import com.alvovel.bbheadline.api.ApiFactory;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.android.volley.HttpError;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

import java.util.List;

/**
 * 分页数据源：refresh 取第 1 页，loadMore 取下一页，每页的响应交给 fetcher 取出列表。
 * The request goes through ApiFactory without a loading dialog; its answer, and so the fetcher,
 * comes on the main thread. A page shorter than the page size is the last one. The other list data
 * sources extend this class.
 *
 * @param <T> 列表元素的数据类型
 */
public class SectionDataSource<T> implements IAsyncDataSource<List<T>> {

    private final PagedRequest request;
    private final ListFetcher<T> fetcher;
    /** The last page sent to the helper; 0 before the first. */
    private int page;
    private boolean hasMore;

    public SectionDataSource(PagedRequest request, ListFetcher<T> fetcher) {
        this.request = request;
        this.fetcher = fetcher;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<T>> sender) throws Exception {
        return load(1, sender);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<T>> sender) throws Exception {
        // page only moves when a page arrives, so a failed loadMore asks for the same page again.
        return load(page + 1, sender);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private RequestHandle load(final int wanted, final ResponseSender<List<T>> sender) {
        final Handle handle = new Handle();
        // Set just before execute, which serializes the body at once, so an overlapping load
        // cannot change the page this one sends.
        request.setCurrentPage(wanted);
        ApiFactory.execute(null, request, new ApiFactory.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> result) {
                // A cancelled load updates neither page nor hasMore, and never reaches the sender.
                if (handle.cancelled) {
                    return;
                }
                List<T> list;
                try {
                    // A fetcher exception is sent as an error and leaves page and hasMore
                    // unchanged.
                    list = fetcher.fetch(result);
                } catch (RuntimeException e) {
                    sender.sendError(e);
                    return;
                }
                // Page size 20: 20 items gives hasMore true, 19 gives false, and a null list gives
                // false.
                page = wanted;
                hasMore = list != null && list.size() >= request.getPageSize();
                sender.sendData(list);
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError error) {
                if (!handle.cancelled) {
                    sender.sendError(error);
                }
            }
        });
        return handle;
    }

    /**
     * A request ApiFactory cannot stop: once cancelled, its answer is dropped.
     */
    private static class Handle implements RequestHandle {
        boolean cancelled;

        @Override
        public void cancle() {
            cancelled = true;
        }
    }
}
