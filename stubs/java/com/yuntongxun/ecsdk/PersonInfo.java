// Stand-in for the Yuntongxun IM SDK's PersonInfo: the logged-in account's profile as handed to
// ECDevice.setPersonInfo, which keeps it on the device.
package com.yuntongxun.ecsdk;

public class PersonInfo {

    private String userId;
    private String nickName;
    private String sign;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
