package com.brinezo.paredu.bean.json;

/**
 * 获取验证码
 */
public class Response_GetValidateCode extends Response_Base {
}
