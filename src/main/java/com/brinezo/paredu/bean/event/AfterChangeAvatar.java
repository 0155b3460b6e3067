/*
 * An immutable event object that carries the new avatar URL after an avatar change.
 */
package com.brinezo.paredu.bean.event;

/**
 * 头像修改之后
 */
public class AfterChangeAvatar {
    private String url;

    public AfterChangeAvatar(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
