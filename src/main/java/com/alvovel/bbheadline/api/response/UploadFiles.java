/*
 * Holds two strings, a file path and a file path header, each read and written through its own
 * getter and setter.
 */
package com.alvovel.bbheadline.api.response;

public class UploadFiles implements Data {

    private String file_path;
    private String file_path_header;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_path_header() {
        return file_path_header;
    }

    public void setFile_path_header(String file_path_header) {
        this.file_path_header = file_path_header;
    }
}
