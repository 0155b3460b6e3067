/*
 * An immutable WeChat Pay result event holding an int result code and a message. Both values are
 * fixed in the constructor, and there are no setters.
 */
package com.brinezo.paredu.bean.event;

/**
 * 微信支付之后，code：0成功，1错误，2取消
 */
public class AfterWXPay {
    private int code;
    private String str;//提示信息

    public AfterWXPay(int code, String str) {
        this.code = code;
        this.str = str;
    }

    public int getCode() {
        return code;
    }

    public String getStr() {
        return str;
    }
}
