package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.Blog;

/**
 * 博客列表
 */
public class Response_Blog extends Response_Fall<Blog> {
}
