package com.alvovel.bbheadline.api.entity;

/**
 * 待上传的本地文件: its path and its suffix (for example "jpg").
 */
public class FileItem {
    private String path;
    /**
     * The suffix has no dot, for example "jpg", unlike ImageEntity.fileType.
     */
    private String fix;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFix(String fix) {
        this.fix = fix;
    }
}
