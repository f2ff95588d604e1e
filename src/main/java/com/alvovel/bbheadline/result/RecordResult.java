/*
 * Reads a finished recording from the Intent the record screen returns: the video path, the
 * thumbnail paths and the duration, under the extras path, thumbnail and duration.
 */
package com.alvovel.bbheadline.result;

import android.content.Intent;

/**
 * 视频录制结果：录制页返回的 Intent 里的视频文件、缩略图和时长
 */
public class RecordResult {

    private final Intent data;

    public RecordResult(Intent data) {
        this.data = data;
    }

    /**
     * 视频文件路径
     */
    public String getPath() {
        return data.getStringExtra("path");
    }

    /**
     * 缩略图文件路径
     */
    public String[] getThumbnail() {
        return data.getStringArrayExtra("thumbnail");
    }

    /**
     * 视频时长（毫秒）
     */
    public long getDuration() {
        // Gives 0 when the Intent has no duration extra.
        return data.getLongExtra("duration", 0);
    }
}
