// Stands in for com.shizhefei.mvc.IAsyncDataSource of the MVCHelper library, which is not served.
package com.shizhefei.mvc;

/**
 * A paged data source whose requests run asynchronously. {@link MVCHelper} calls these on the main
 * thread; each call starts a request and returns at once, and the request later calls the sender.
 */
public interface IAsyncDataSource<DATA> {

    /** Starts a request for the first page. */
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    /** Starts a request for the page after the last one sent. */
    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    /** Whether a page follows the last one sent. */
    boolean hasMore();
}
