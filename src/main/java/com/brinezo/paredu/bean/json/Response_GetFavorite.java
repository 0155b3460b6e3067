package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.FavoriteInfo;

/**
 * 我的收藏列表
 */
public class Response_GetFavorite extends Response_Fall<FavoriteInfo> {
}
