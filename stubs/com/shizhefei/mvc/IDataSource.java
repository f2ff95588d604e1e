// Stands in for com.shizhefei.mvc.IDataSource of the MVCHelper library, which is not served.
package com.shizhefei.mvc;

/**
 * A paged data source whose requests block. {@link MVCHelper} calls refresh and loadMore on a
 * background thread and hasMore on the main thread.
 */
public interface IDataSource<DATA> {

    /** Fetches the first page. */
    DATA refresh() throws Exception;

    /** Fetches the page after the last one returned. */
    DATA loadMore() throws Exception;

    /** Whether a page follows the last one returned. */
    boolean hasMore();
}
