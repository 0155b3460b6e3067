/*
 * Keeps SortAdapter's grouping and row binding but takes avatars from the search result itself
 * rather than from the contact store.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;

import com.brinezo.paredu.bean.SortModel;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.List;

/**
 * 查找用户结果的列表适配器：按首字母分组显示；这些用户还不是好友（本地联系人库中没有），
 * 头像取搜索结果带回的头像地址
 */
public class SortAdapterNoStatus extends SortAdapter {

    //头像资源地址前缀
    private static final String RESOURCE_BASE_URL = "http://res.example/paredu_resource/";

    public SortAdapterNoStatus(Context mContext, List<SortModel> list) {
        super(mContext, list);
    }

    @Override
    protected String avatarUrl(SortModel model) {
        // An empty address gives null, so the base class shows the default avatar; otherwise the
        // relative path is appended to the prefix.
        return CheckEmptyUtils.isEmpty(model.getAvatarUrl()) ? null : RESOURCE_BASE_URL + model.getAvatarUrl();
    }
}
