/*
 * Builds an UploadManager for file uploads, pointing it at the address in a system property when
 * one is set.
 */
package com.alvovel.bbheadline.api;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 七牛上传：上传地址是个设置（系统属性 bbheadline.upload.url），没设时用七牛自己的上传域名
 */
public class UploadManagerFactory {

    public static final String URL_PROPERTY = "bbheadline.upload.url";

    private UploadManagerFactory() {
    }

    public static UploadManager create() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            return new UploadManager();
        }
        // The one address fills both of the zone's addresses, so there is no separate backup host.
        ServiceAddress address = new ServiceAddress(url);
        return new UploadManager(new Configuration.Builder().zone(new Zone(address, address)).build());
    }
}
