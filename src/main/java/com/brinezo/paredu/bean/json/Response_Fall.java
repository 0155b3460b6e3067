package com.brinezo.paredu.bean.json;

import java.util.List;

/**
 * 列表响应，data为列表
 */
public class Response_Fall<T> extends Response_Single<List<T>> {
}
