// Stands in for com.shizhefei.mvc.ResponseSender of the MVCHelper library, which is not served.
package com.shizhefei.mvc;

/**
 * Where an {@link IAsyncDataSource} sends the outcome of one refresh or loadMore request. Either
 * method may be called on any thread, once; the {@link MVCHelper} handles it on the main thread.
 */
public interface ResponseSender<DATA> {

    void sendData(DATA data);

    void sendError(Exception exception);
}
