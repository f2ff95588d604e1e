// Stands in for com.shizhefei.mvc.IDataAdapter of the MVCHelper library, which is not served.
package com.shizhefei.mvc;

/**
 * The list adapter side of an {@link MVCHelper}: takes each page of data.
 *
 * @param <DATA> one page of data, e.g. a List of rows
 */
public interface IDataAdapter<DATA> {

    /**
     * Takes a page: with isRefresh it replaces what the adapter holds, otherwise it is appended.
     */
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
