/*
 * Opens owned course 1 on Wi-Fi, picks lessons 1 and 3 in the download picker, and follows them
 * into the offline list, where simulated time moves them from downloading or waiting to done. A
 * confirmed long press then removes a lesson, and a newly built list screen must agree. That shows
 * the removal is stored and not only dropped from one screen's adapter. cached turns one field of
 * every row into a list of strings the assertions can compare.
 */
package com.brinezo.paredu.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.Activity_Courses_Download;
import com.brinezo.paredu.activity.mine.Activity_CacheList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Downloading lessons of a course the user has, and the offline list. */
public class DownloadLessonsTest extends AppTestBase {

    /** What each row of the offline list shows in its view with this id. */
    static List<String> cached(Activity_CacheList cache, int field) {
        // Each matching view's visible texts are joined by List.toString, so a row whose field
        // holds one text reads as "[第1课 拼音入门]", the bracketed form every assertion below uses.
        List<String> texts = new ArrayList<>();
        for (View view : rows((RecyclerView) cache.findViewById(R.id.recyclerView_myCache_courseList), field)) {
            texts.add(visibleTexts(view).toString());
        }
        return texts;
    }

    @Test
    public void downloadTwoChapters() {
        logIn("13800000001", "12345678");
        wifi(true);
        final Activity_Course_Play play = BuyCourseTest.openCourse("1");
        waitForText(play, "第3课 练习与总结");
        tap(play.findViewById(R.id.iv_play_download));

        Activity_Courses_Download pick = follow(play, Activity_Courses_Download.class);
        // Laying the list out at height 1920 makes all three lesson rows real child views, so
        // getChildAt can reach each one by index.
        RecyclerView lessons = layOut((RecyclerView) pick.findViewById(R.id.recyclerView_courseDownload_lessonsList), 1920);
        assertEquals(3, lessons.getChildCount());
        tap(lessons.getChildAt(0).findViewById(R.id.CheckBox_CourseDownLoad_CourseCheck));
        tap(lessons.getChildAt(2).findViewById(R.id.CheckBox_CourseDownLoad_CourseCheck));
        assertTrue(lessons.getChildAt(2).findViewById(R.id.CheckBox_CourseDownLoad_CourseCheck).isSelected());
        tap(pick.findViewById(R.id.TextView_CourseDownLoad_Submit));

        Activity_CacheList cache = follow(pick, Activity_CacheList.class);
        assertEquals(Arrays.asList("[第1课 拼音入门]", "[第3课 练习与总结]"), cached(cache, R.id.TextView_CourseCache_lessonName));
        // At 2 s the first lesson is downloading while the second waits, so the test expects one
        // download at a time; 10 s more finish both, at 4.00MB each.
        idleFor(2000);
        assertEquals(Arrays.asList("[正在下载...       4.00MB]", "[等待中       4.00MB]"), cached(cache, R.id.TextView_CourseCache_status));
        idleFor(10000);
        assertEquals(Arrays.asList("[完成       4.00MB]", "[完成       4.00MB]"), cached(cache, R.id.TextView_CourseCache_status));

        // Long press, confirm: the lesson leaves the list, also when the list is opened again.
        ((RecyclerView) cache.findViewById(R.id.recyclerView_myCache_courseList)).getChildAt(0)
                .findViewById(R.id.RelativeLayout_Cache_longClick).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_UIAlertView_positive));
        idle();
        assertEquals(Arrays.asList("[第3课 练习与总结]"), cached(cache, R.id.TextView_CourseCache_lessonName));
        Activity_CacheList again = Robolectric.buildActivity(Activity_CacheList.class).setup().get();
        assertEquals(Arrays.asList("[第3课 练习与总结]"), cached(again, R.id.TextView_CourseCache_lessonName));
    }
}
