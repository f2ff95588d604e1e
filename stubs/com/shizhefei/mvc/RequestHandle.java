// Stands in for com.shizhefei.mvc.RequestHandle of the MVCHelper library, which is not served.
package com.shizhefei.mvc;

/**
 * A request an {@link IAsyncDataSource} has started, so {@link MVCHelper} can stop it.
 */
public interface RequestHandle {

    /** Stops the request; its sender is then no longer heard. */
    void cancle();
}
