package com.brinezo.paredu.bean.json;

/**
 * 基本响应，data为字符串（可能为空）
 */
public class Response_Base extends Response_Single<String> {
}
