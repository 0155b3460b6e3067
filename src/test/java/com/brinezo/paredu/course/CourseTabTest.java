/*
 * Checks the course tab of the main page against the stub backend's catalogue: the 同步课堂 tile from
 * home, the category dropdown, the sort tabs, loading a second page, the switch between grid and
 * list, and opening a course as a guest and as a user. expectCourses waits until a list shows
 * exactly the given titles in order, and other test classes also use it and the first-page names.
 * The sort tabs are checked against fixed orders: most hits, latest first, highest rating, and
 * back to the default order when a tab is tapped again.
 */
package com.brinezo.paredu.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The course tab of the main page: catalogue, category, sort tabs, load-more, opening a course.
 */
public class CourseTabTest extends AppTestBase {

    /** Waits until the list shows exactly these courses, in this order. */
    static void expectCourses(final RecyclerView list, String... names) {
        final List<String> expected = Arrays.asList(names);
        try {
            // Waits for the exact list; if the wait times out, the assertEquals after it fails
            // with both lists in its message, unlike the plain wait.
            waitUntil("courses " + expected, () -> rowTexts(list, R.id.tv_title).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rowTexts(list, R.id.tv_title));
        }
    }

    /**
     * The first ten of the twelve 同步课堂 courses, in default order; the search test expects the same
     * page for the word 年级.
     */
    static final String[] TONGBU_PAGE_1 = {"一年级语文：拼音入门", "一年级数学：认识数字", "二年级语文：看图写话", "二年级数学：100以内加减法",
            "三年级英语：字母与发音", "三年级数学：乘法口诀", "四年级语文：阅读理解方法", "四年级英语：常用句型", "五年级数学：分数的认识",
            "五年级语文：作文开头与结尾"};

    @Test
    public void homeTileCatalogueCategorySortAndLoadMore() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView_myCourse_courseList_two);
        // 首页的“同步课堂”：12 门课，第一页 10 门，翻到底再加载 2 门
        click(main.findViewById(R.id.LinearLayout_main_type0));
        expectCourses(grid, TONGBU_PAGE_1);
        List<String> all = new ArrayList<>(Arrays.asList(TONGBU_PAGE_1));
        all.addAll(Arrays.asList("六年级英语：小升初复习", "六年级数学：应用题解题思路"));
        expectCourses(grid, all.toArray(new String[0]));
        // The header label shows the chosen category's name.
        assertEquals("同步课堂", text(main, R.id.textView_course_home_all));

        // 分类下拉框：左边一级分类，右边当前一级分类的二级分类
        click(main.findViewById(R.id.linearLayout_course_home_all));
        // Half a second lets the dropdown open before its lists are read.
        idleFor(500);
        assertEquals(Arrays.asList("同步课堂", "幼儿微课", "小学微课", "中学微课"),
                rowTexts((RecyclerView) main.findViewById(R.id.recyclerView_catalog_category_first), R.id.textView_item_courseType_first_title));
        View tags = main.findViewById(R.id.tagFlowLayout_catalog_category_second);
        assertEquals(Arrays.asList("语文", "数学", "英语"), visibleTexts(tags));
        click(shown(tags, "数学"));
        // Choosing 数学 narrows the list to its five courses in default order.
        expectCourses(grid, "一年级数学：认识数字", "二年级数学：100以内加减法", "三年级数学：乘法口诀", "五年级数学：分数的认识", "六年级数学：应用题解题思路");
        assertEquals("数学", text(main, R.id.textView_course_home_all));
        // 最热：点击数从高到低
        click(main.findViewById(R.id.linearLayout_course_home_type));
        expectCourses(grid, "三年级数学：乘法口诀", "六年级数学：应用题解题思路", "二年级数学：100以内加减法", "一年级数学：认识数字", "五年级数学：分数的认识");
    }

    @Test
    public void guestIsSentToLoginAndUserOpensTheCourse() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        // The decor view also holds the snackbar, which lies outside the course list, so its texts
        // are searched there.
        View screen = main.getWindow().getDecorView();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView_myCourse_courseList_two);
        click(main.findViewById(R.id.linearLayout_mainPage_tab_course));
        expectCourses(grid, TONGBU_PAGE_1);
        click(shown(grid, "一年级数学：认识数字"));
        // 未登录：提示并可去登录
        shown(screen, "您还没有登录");
        click(shown(screen, "去登录"));
        Activity_Login login = follow(main, Activity_Login.class);
        idleFor(500);
        // Logs in on the login screen; the same tap on the course then opens the course screen
        // instead of the prompt.
        logIn(login, "13800000001", "12345678");
        click(shown(grid, "一年级数学：认识数字"));
        Activity_Course_Play play = follow(main, Activity_Course_Play.class);
        assertFalse(play.isFinishing());
        // The "course" extra carries the tapped course, title included.
        assertTrue(play.getIntent().getStringExtra("course").contains("一年级数学：认识数字"));
    }

    @Test
    public void sortTabsExcludeEachOtherAndBothViewsShowTheSameCourses() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView_myCourse_courseList_two);
        click(main.findViewById(R.id.linearLayout_mainPage_tab_course));
        click(main.findViewById(R.id.linearLayout_course_home_all));
        click(shown(main.findViewById(R.id.tagFlowLayout_catalog_category_second), "数学"));
        // 最新：上线时间从近到远
        click(main.findViewById(R.id.linearLayout_course_home_recent));
        expectCourses(grid, "六年级数学：应用题解题思路", "五年级数学：分数的认识", "三年级数学：乘法口诀", "二年级数学：100以内加减法", "一年级数学：认识数字");
        // 好评取代最新：平均评分从高到低，未评分的按默认顺序
        click(main.findViewById(R.id.linearLayout_course_home_grades));
        expectCourses(grid, "三年级数学：乘法口诀", "六年级数学：应用题解题思路", "一年级数学：认识数字", "二年级数学：100以内加减法", "五年级数学：分数的认识");
        // Choosing 好评 deselects 最新, so only one sort tab is active at a time.
        assertFalse(main.findViewById(R.id.textView_course_home_recent).isSelected());
        // 再点一次好评：取消排序，回到默认顺序
        click(main.findViewById(R.id.linearLayout_course_home_grades));
        expectCourses(grid, "一年级数学：认识数字", "二年级数学：100以内加减法", "三年级数学：乘法口诀", "五年级数学：分数的认识", "六年级数学：应用题解题思路");
        // 切换为列表：同样的课程，各一次
        click(main.findViewById(R.id.imageView_fragment_course_change_list));
        // The list button hides the grid; the one-column list must show the same five courses,
        // each once.
        assertFalse(grid.isShown());
        expectCourses((RecyclerView) main.findViewById(R.id.recyclerView_myCourse_courseList_one),
                "一年级数学：认识数字", "二年级数学：100以内加减法", "三年级数学：乘法口诀", "五年级数学：分数的认识", "六年级数学：应用题解题思路");
    }
}
