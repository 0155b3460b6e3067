/*
 * Builds fixed grade and class data. getClazz returns fifteen grade entries, each using the same
 * text for id and name. getClazzMinutes calls getClazz and, for each grade in that order, builds a
 * list of 99 numbered classes tied to that grade's id.
 */
package com.brinezo.paredu.utils;

import com.brinezo.paredu.bean.ClazzInfo;

import java.util.ArrayList;

/**
 * @功能描述: 年级结构构建
 */
public class ClazzUtils
{
    /**
     * 年级列表：幼儿园小班到高三
     */
    public static ArrayList<ClazzInfo> getClazz()
    {
        ArrayList<ClazzInfo> list = new ArrayList<>();
        list.add(new ClazzInfo("幼儿园小班", "幼儿园小班"));
        list.add(new ClazzInfo("幼儿园中班", "幼儿园中班"));
        list.add(new ClazzInfo("幼儿园大班", "幼儿园大班"));
        list.add(new ClazzInfo("一年级", "一年级"));
        list.add(new ClazzInfo("二年级", "二年级"));
        list.add(new ClazzInfo("三年级", "三年级"));
        list.add(new ClazzInfo("四年级", "四年级"));
        list.add(new ClazzInfo("五年级", "五年级"));
        list.add(new ClazzInfo("六年级", "六年级"));
        list.add(new ClazzInfo("七年级", "七年级"));
        list.add(new ClazzInfo("八年级", "八年级"));
        list.add(new ClazzInfo("九年级", "九年级"));
        list.add(new ClazzInfo("高一", "高一"));
        list.add(new ClazzInfo("高二", "高二"));
        list.add(new ClazzInfo("高三", "高三"));
        return list;
    }

    /**
     * 每个年级下的 1 到 99 班
     */
    public static ArrayList<ArrayList<ClazzInfo>> getClazzMinutes()
    {
        // The outer list follows getClazz order, so lists.get(i) holds the classes of the grade at
        // index i. Each call builds fresh lists and ClazzInfo objects.
        ArrayList<ArrayList<ClazzInfo>> lists = new ArrayList<>();
        ArrayList<ClazzInfo> clazzInfos = getClazz();
        for (int i = 0; i < clazzInfos.size(); i++)
        {
            ArrayList<ClazzInfo> sublist = new ArrayList<>();
            for (int j = 1; j < 100; j++)
            {
                // j runs from 1 to 99. For example, j = 7 under the grade at index 3 gives id "7",
                // name "7班", and that grade's id as the third argument.
                sublist.add(new ClazzInfo(j + "", j + "班",clazzInfos.get(i).getId()));
            }
            lists.add(sublist);
        }
        return lists;
    }

}
