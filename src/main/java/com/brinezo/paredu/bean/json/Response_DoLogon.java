package com.brinezo.paredu.bean.json;

/**
 * 注册
 */
public class Response_DoLogon extends Response_Base {
}
