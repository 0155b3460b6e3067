package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.HotSearchInfo;

/**
 * 专家热搜词列表
 */
public class Response_GetHotSearch extends Response_Fall<HotSearchInfo> {
}
