package com.alvovel.bbheadline.api.entity;

/**
 * An uploaded file as the post requests send it: the storage key, the extension with its dot, the
 * size text, the file name and the original file name. Jackson writes it through the getters under
 * the same names; gson fills the fields when it comes back in a reply.
 */
public class ImageEntity {
    private String key;
    private String fileType;
    private String fileSize;
    private String fileName;
    private String originalFilename;

    /**
     * Gson uses this constructor when reading a reply. The fields stay null until gson fills them.
     */
    public ImageEntity() {
    }

    /**
     * Arguments follow field order: key, fileType with its dot (".jpg"), size as text, file name,
     * then original file name.
     */
    public ImageEntity(String key, String fileType, String fileSize, String fileName, String originalFilename) {
        this.key = key;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.originalFilename = originalFilename;
    }

    public String getKey() {
        return key;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }
}
