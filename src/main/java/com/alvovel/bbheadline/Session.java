/*
 * Process-wide singleton that reads the app's version name from the package manager and hands out
 * one shared PlaceManager.
 */
package com.alvovel.bbheadline;

import android.content.pm.PackageManager;

import com.alvovel.bbheadline.common.PlaceManager;

/**
 * 应用会话：版本信息、地区数据
 */
public class Session extends com.quaberio.framework.Session {

    private static Session instance;
    private final PlaceManager placeManager = new PlaceManager();

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    /**
     * Needs BbHeadLineApplication.onCreate to have run, since it uses that instance's package name
     * and package manager; a missing package throws NameNotFoundException to the caller.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        BbHeadLineApplication app = BbHeadLineApplication.getInstance();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }

    public PlaceManager getPlaceManager() {
        return placeManager;
    }
}
