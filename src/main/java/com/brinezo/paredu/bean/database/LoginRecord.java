/*
 * A local database row, persisted through the LitePal DataSupport base class. It stores a login
 * name, the saved certificate and when a verification code was last requested.
 */
package com.brinezo.paredu.bean.database;

import org.litepal.crud.DataSupport;

/**
 * 登录记录
 */
public class LoginRecord extends DataSupport {
    private String loginName;
    private String certificate;//身份证明
    /**
     * Zero is the 'never requested' marker, so any time comparison has to handle 0 before treating
     * the value as a timestamp.
     */
    private long lastGetValidateCodeCountDown;//上次获取验证码的时间戳，0为未获取

    /**
     * loginName has only a setter here, so this class writes it but never reads it back.
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public long getLastGetValidateCodeCountDown() {
        return lastGetValidateCodeCountDown;
    }

    public void setLastGetValidateCodeCountDown(long lastGetValidateCodeCountDown) {
        this.lastGetValidateCodeCountDown = lastGetValidateCodeCountDown;
    }
}
