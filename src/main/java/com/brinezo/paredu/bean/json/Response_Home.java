package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.HomeInfo;

/**
 * 首页
 */
public class Response_Home extends Response_Single<HomeInfo> {
}
