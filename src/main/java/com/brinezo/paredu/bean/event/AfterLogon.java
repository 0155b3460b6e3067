/*
 * An immutable event that carries the phone number back after sign-up or password recovery.
 */
package com.brinezo.paredu.bean.event;

/**
 * 注册（找回密码）之后，带回手机号
 */
public class AfterLogon {
    private String mobile;

    public AfterLogon(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
