/*
 * Opens the course shop from the home tab and checks its grid, its two-level category dropdown and
 * a switch to a whole first-level category, all against names served by the stub backend.
 */
package com.brinezo.paredu.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Homes;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.brinezo.paredu.course.CourseTabTest.expectCourses;
import static org.junit.Assert.assertEquals;

/**
 * The course shop page, opened from the home tab.
 */
public class CourseShopTest extends AppTestBase {

    @Test
    public void shopShowsItsCatalogueAndFirstCategorysCourses() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(main.findViewById(R.id.linearLayout_main_shop));
        Activity_Course_Homes shop = follow(main, Activity_Course_Homes.class);
        RecyclerView grid = (RecyclerView) shop.findViewById(R.id.recyclerView_courseHome_courseList_two);
        // 商城分类的第一个分类“家庭教育”的课程
        expectCourses(grid, "亲子沟通：倾听的力量", "亲子沟通：如何表扬孩子", "情绪管理：孩子发脾气怎么办");
        click(shop.findViewById(R.id.linearLayout_courseHome_all));
        RecyclerView first = (RecyclerView) shop.findViewById(R.id.recyclerView_catalog_category_first);
        View tags = shop.findViewById(R.id.tagFlowLayout_catalog_category_second);
        // Waiting for a second-level tag to show makes sure the dropdown has loaded before its
        // lists are read.
        shown(tags, "亲子沟通");
        assertEquals(Arrays.asList("家庭教育", "名师精讲"), rowTexts(first, R.id.textView_item_courseType_first_title));
        assertEquals(Arrays.asList("亲子沟通", "情绪管理"), visibleTexts(tags));
        // 换到“名师精讲”，取它的全部课程
        click(shown(first, "名师精讲"));
        assertEquals(Arrays.asList("学科提升", "家长课堂"), visibleTexts(tags));
        // Tapping the first-level name in the all-type row loads every course under it, across
        // both second-level categories.
        click(shown(shop.findViewById(R.id.textView_course_catalog_all_type), "名师精讲"));
        expectCourses(grid, "学科提升：数学思维训练营", "家长课堂：陪伴写作业不吼不叫");
    }
}
