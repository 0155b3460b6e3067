package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.NoticeInfo;

/**
 * 我的通知列表
 */
public class Response_GetMyNotice extends Response_Fall<NoticeInfo> {
}
