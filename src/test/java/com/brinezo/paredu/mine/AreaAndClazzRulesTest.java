/*
 * Checks the data that the area and class pickers index into. The province, city and region lists
 * from AreaDataBuilder must be aligned by index, so that index p picks a province's cities and p,
 * c picks a city's regions, each with matching parent ids. Each grade from ClazzUtils must offer
 * classes 1 to 99.
 */
package com.brinezo.paredu.mine;

import com.brinezo.paredu.bean.AreaInfo;
import com.brinezo.paredu.bean.ClazzInfo;
import com.brinezo.paredu.common.AreaDataBuilder;
import com.brinezo.paredu.utils.ClazzUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The rules of the data that the school (area) and class pickers index into. */
@RunWith(RobolectricTestRunner.class)
public class AreaAndClazzRulesTest {

    @Test
    public void areaDataNestsCitiesAndRegionsUnderTheirParentsByIndex() {
        AreaDataBuilder builder = AreaDataBuilder.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<AreaInfo> provinces = builder.getData_province();
        ArrayList<ArrayList<AreaInfo>> cities = builder.getData_city();
        ArrayList<ArrayList<ArrayList<AreaInfo>>> regions = builder.getData_region();

        // The three lists are parallel: cities.get(p) holds the cities of provinces.get(p), and
        // regions.get(p).get(c) holds the regions of that city.
        assertEquals(provinces.size(), cities.size());
        assertEquals(provinces.size(), regions.size());
        for (int p = 0; p < provinces.size(); p++) {
            // Provinces are the top level, marked by parent id "0".
            assertEquals("0", provinces.get(p).getParent_id());
            assertEquals(cities.get(p).size(), regions.get(p).size());
            for (int c = 0; c < cities.get(p).size(); c++) {
                assertEquals(provinces.get(p).getRegion_id(), cities.get(p).get(c).getParent_id());
                for (AreaInfo region : regions.get(p).get(c)) {
                    assertEquals(cities.get(p).get(c).getRegion_id(), region.getParent_id());
                }
            }
        }
    }

    @Test
    public void eachGradeOffersClassesOneToNinetyNine() {
        ArrayList<ClazzInfo> grades = ClazzUtils.getClazz();
        ArrayList<ArrayList<ClazzInfo>> classes = ClazzUtils.getClazzMinutes();
        assertEquals(grades.size(), classes.size());
        for (ArrayList<ClazzInfo> ofGrade : classes) {
            // Positions 0 to 98 hold classes 1 to 99: the first has id "1" and the last is
            // labelled "99班".
            assertEquals(99, ofGrade.size());
            assertEquals("1", ofGrade.get(0).getId());
            assertEquals("99班", ofGrade.get(98).getPickerViewText());
        }
    }
}
