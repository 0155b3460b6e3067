package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.News;

/**
 * 新闻列表
 */
public class Response_News extends Response_Fall<News> {
}
