// Stands in for com.duanqu.qupai.utils.AppGlobalSetting of the Qupai recorder SDK, which is not
// served. The settings are kept in the platform's SharedPreferences (file "AppGlobalSetting").
package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recorder's app-wide settings.
 */
public class AppGlobalSetting {

    private final SharedPreferences preferences;

    public AppGlobalSetting(Context context) {
        preferences = context.getSharedPreferences("AppGlobalSetting", Context.MODE_PRIVATE);
    }

    public boolean getBooleanGlobalItem(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveGlobalConfigItem(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
