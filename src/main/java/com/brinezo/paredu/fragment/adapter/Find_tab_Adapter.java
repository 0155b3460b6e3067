/*
 * Backs a tabbed pager in which page i shows the i-th fragment and its tab shows a title from the
 * parallel title list. The page count comes from the fragment list alone.
 */
package com.brinezo.paredu.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标签页的ViewPager适配器：每页一个Fragment，页标题为对应的标签名
 */
public class Find_tab_Adapter extends FragmentPagerAdapter {

    private List<Fragment> list_fragment;   //fragment列表
    private List<String> list_Title;        //tab名的列表

    public Find_tab_Adapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
        super(fm);
        this.list_fragment = list_fragment;
        this.list_Title = list_Title;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_fragment.size();
    }

    //此方法用来显示tab上的名字
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo lets titles repeat when there are fewer titles than fragments: with 2 titles,
        // page 3 shows title 1. At least one title is required.
        return list_Title.get(position % list_Title.size());
    }
}
