package com.alvovel.bbheadline.api.request;

import com.alvovel.bbheadline.api.entity.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传文件列表. The items are kept in the order they were added.
 */
public class UploadFileList {
    /**
     * Never reassigned in this class, so it is never null. Adding the same item twice keeps both
     * entries.
     */
    private List<FileItem> files = new ArrayList<FileItem>();

    public void addFile(FileItem file) {
        files.add(file);
    }
}
