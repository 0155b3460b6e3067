/*
 * Keeps one lazily created shared instance carrying a Gson object, and declares no parsing
 * methods.
 */
package com.brinezo.paredu.common;

import com.google.gson.Gson;

/**
 * 网络响应信息解析
 */
public class WebResponseResolver {

    private static volatile WebResponseResolver sInstance = null;
    private Gson gson = new Gson();

    /**
     * Double-checked locking; the volatile field publishes the built instance to other threads.
     */
    public static WebResponseResolver getInstance() {
        if (sInstance == null) {
            synchronized (WebResponseResolver.class) {
                if (sInstance == null) {
                    sInstance = new WebResponseResolver();
                }

            }
        }
        return sInstance;
    }



}
