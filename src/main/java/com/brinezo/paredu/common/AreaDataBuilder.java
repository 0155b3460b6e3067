/*
 * Turns the flat area list from assets into a three-level province, city and district tree held in
 * static lists. Entries with parent_id "0" form the top level, each city list holds entries whose
 * parent_id equals its province's region_id, and each district list does the same against a city.
 * Indexes line up across levels: getData_city().get(i) belongs to province i, and
 * getData_region().get(i).get(j) belongs to city j of province i. clearData() empties everything
 * and drops the instance, so the next getInstance reads assets again.
 */
package com.brinezo.paredu.common;

import android.content.Context;

import com.google.gson.Gson;
import com.brinezo.paredu.bean.AreaInfo;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;

/**
 * 区域选择项目数据构建
 * 使用时直接操作各个数组即可
 * 注意全部使用完之后调用 clearData()清除内存占用
 */
public class AreaDataBuilder {

    private static volatile AreaDataBuilder sInstance = null;
    private Gson gson = new Gson();

    /**
     * 所有区域信息
     */
    private static ArrayList<AreaInfo> allData;

    /**
     * 三级区域联动使用的list
     */

    /**
     * 省
     */
    private static ArrayList<AreaInfo> data_province;
    /**
     * 对应的城市
     */
    private static ArrayList<ArrayList<AreaInfo>> data_city;

    /**
     * 对应的县/区
     */
    private static ArrayList<ArrayList<ArrayList<AreaInfo>>> data_region;


    /**
     * Public, so constructing directly also rebuilds the static lists. The asset is read only
     * while allData is null or empty, which it is after clearData().
     */
    public AreaDataBuilder(Context context) {
        if (CheckEmptyUtils.isEmpty(allData))
            allData = CommonMethod.getAreaInfoFromAssets(context);

        getAreaData();//省市区数据构造
    }

    /**
     * The context is used only on the first call, or the first call after clearData(). Later calls
     * return the built instance and ignore it.
     */
    public static AreaDataBuilder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AreaDataBuilder.class) {
                if (sInstance == null) {
                    sInstance = new AreaDataBuilder(context);
                }

            }
        }
        return sInstance;
    }

    /**
     * 解析数据，获取到各个实体集合
     */
    private void getAreaData() {

        // A failed or empty load leaves the three lists untouched, so they stay null on a first
        // run.
        if (CheckEmptyUtils.isEmpty(allData)) {
            return;
        }

        // 省，parent_id=0，
        ArrayList<AreaInfo> data = new ArrayList<>();
        for (int i = 0; i < allData.size(); i++) {
            if ("0".equals(allData.get(i).getParent_id())) {
                data.add(allData.get(i));
            }
        }

        data_province = data;
        if (CheckEmptyUtils.isEmpty(data_province)) {
            return;
        }
        // 市，parent_id=省id
        ArrayList<ArrayList<AreaInfo>> data_forCity = new ArrayList<>();
        for (int i = 0; i < data_province.size(); i++) {

            ArrayList<AreaInfo> data_currentProvince = new ArrayList<>();
            for (int j = 0; j < allData.size(); j++) {
                if (!allData.get(j).getParent_id().equals("0") &&
                        allData.get(j).getParent_id().equals(data_province.get(i).getRegion_id())) {
                    data_currentProvince.add(allData.get(j));
                }
            }
            // Added even when empty, so city list i always belongs to province i.
            data_forCity.add(data_currentProvince);
        }

        data_city = data_forCity;

        if (CheckEmptyUtils.isEmpty(data_city)) {
            return;
        }
        // 区/县，parent_id=市id
        ArrayList<ArrayList<ArrayList<AreaInfo>>> data_forRegion = new ArrayList<>();
        for (ArrayList<AreaInfo> i : data_city) {
            ArrayList<ArrayList<AreaInfo>> data_1 = new ArrayList<>();
            for (AreaInfo in : i) {
                ArrayList<AreaInfo> date_2 = new ArrayList<>();
                for (AreaInfo each_allData : allData) {
                    if (!each_allData.getParent_id().equals("0") &&
                            each_allData.getParent_id().equals(in.getRegion_id())) {
                        date_2.add(each_allData);
                    }
                }
                // Empty lists are kept too, so each district list stays aligned with its city.
                data_1.add(date_2);
            }
            data_forRegion.add(data_1);
        }

        data_region = data_forRegion;
    }

    public static ArrayList<AreaInfo> getData_province() {
        return data_province;
    }

    public static ArrayList<ArrayList<AreaInfo>> getData_city() {
        return data_city;
    }

    public static ArrayList<ArrayList<ArrayList<AreaInfo>>> getData_region() {
        return data_region;
    }

    /**
     * Each list is cleared in place before it is dropped, so lists a caller got from the getters
     * also become empty.
     */
    public static void clearData() {
        if (allData != null) allData.clear();
        allData = null;
        if (data_province != null) data_province.clear();
        data_province = null;

        if (data_city != null) data_city.clear();
        data_city = null;

        if (data_region != null) data_region.clear();
        data_region = null;

        sInstance = null;

        System.gc();
    }

}
