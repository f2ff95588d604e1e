// Stands in for com.alibaba.sdk.android.AlibabaSDK (Alibaba's sign-in and services SDK), which is
// not served and signs in to Alibaba's cloud. Plain stand-in: no sign-in or init; getService hands
// out the one service the app asks for, the Qupai recorder stand-in.
package com.alibaba.sdk.android;

import com.duanqu.qupai.sdk.android.QupaiService;

/**
 * Gives out the SDK's services.
 */
public final class AlibabaSDK {

    private static final QupaiService QUPAI_SERVICE = new QupaiService();

    private AlibabaSDK() {
    }

    /**
     * The service of the given type, or null if the SDK has none of that type.
     */
    public static <T> T getService(Class<T> type) {
        return type.isInstance(QUPAI_SERVICE) ? type.cast(QUPAI_SERVICE) : null;
    }
}
