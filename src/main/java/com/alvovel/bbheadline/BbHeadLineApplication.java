/*
 * Application object that, on start, makes itself reachable through a static getter, runs the API
 * type registration, and lazily holds a single current user.
 */
package com.alvovel.bbheadline;

import com.alvovel.bbheadline.common.ServiceApi;
import com.quaberio.framework.BaseApplaction;

/**
 * 应用入口：注册接口响应类型，保存当前用户
 */
public class BbHeadLineApplication extends BaseApplaction {

    /**
     * Null until onCreate runs, so getInstance must not be relied on before then.
     */
    private static BbHeadLineApplication instance;

    private User user;

    public static BbHeadLineApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServiceApi.init();
    }

    public User getCurrentUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }
}
