/*
 * Holds one region record as four plain strings and supplies the text a pickerview wheel displays
 * for it, which is the region_dsc value.
 */
package com.brinezo.paredu.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class AreaInfo implements IPickerViewData {
    /**
     * All four values, including id, level and parent id, are kept as strings exactly as set, with
     * no parsing or checks.
     */
    private String region_id;
    private String region_dsc;
    private String region_level;
    private String parent_id;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_dsc() {
        return region_dsc;
    }

    public void setRegion_dsc(String region_dsc) {
        this.region_dsc = region_dsc;
    }

    public String getRegion_level() {
        return region_level;
    }


    public void setRegion_level(String region_level) {
        this.region_level = region_level;
    }


    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * Returns region_dsc unchanged, so an item whose description was never set yields null as its
     * picker text.
     */
    @Override
    public String getPickerViewText() {
        return region_dsc;
    }
}
