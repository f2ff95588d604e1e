/*
 * Holds three integer paging values, rows, size and index, each read and written through its own
 * getter and setter with no range checks.
 */
package com.alvovel.bbheadline.api.datasource;

public class Page {
    private int Rows;
    private int Size;
    private int Index;


    public int getRows() {
        return Rows;
    }

    public void setRows(int rows) {
        Rows = rows;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

}
