package com.brinezo.paredu.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.Activity_Courses_Download;
import com.brinezo.paredu.activity.mine.Activity_CacheList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.brinezo.paredu.pay.PayConsultationTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading lessons of a course the user has, and the offline list. */
public class DownloadLessonsTest extends PayTestBase {

    static List<String> rows(Activity_CacheList cache, int field) {
        RecyclerView list = (RecyclerView) laidOut(cache.getWindow().getDecorView()).findViewById(R.id.recyclerView_myCache_courseList);
        String[] texts = new String[list.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = visibleTexts(list.getChildAt(i).findViewById(field)).toString();
        }
        return Arrays.asList(texts);
    }

    @Test
    public void downloadTwoChapters() {
        logIn("13800000001", "12345678");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final Activity_Course_Play play = BuyCourseTest.openCourse("1");
        waitUntil("the chapters", () -> visibleTexts(play.getWindow().getDecorView()).contains("第3课 练习与总结"));
        tap(play.findViewById(R.id.iv_play_download));

        Activity_Courses_Download pick = follow(play, Activity_Courses_Download.class);
        RecyclerView lessons = (RecyclerView) laidOut(pick.getWindow().getDecorView()).findViewById(R.id.recyclerView_courseDownload_lessonsList);
        assertEquals(3, lessons.getChildCount());
        tap(lessons.getChildAt(0).findViewById(R.id.CheckBox_CourseDownLoad_CourseCheck));
        tap(lessons.getChildAt(2).findViewById(R.id.CheckBox_CourseDownLoad_CourseCheck));
        assertTrue(lessons.getChildAt(2).findViewById(R.id.CheckBox_CourseDownLoad_CourseCheck).isSelected());
        tap(pick.findViewById(R.id.TextView_CourseDownLoad_Submit));

        Activity_CacheList cache = follow(pick, Activity_CacheList.class);
        assertEquals(Arrays.asList("[第1课 拼音入门]", "[第3课 练习与总结]"), rows(cache, R.id.TextView_CourseCache_lessonName));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("[正在下载...       4.00MB]", "[等待中       4.00MB]"), rows(cache, R.id.TextView_CourseCache_status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("[完成       4.00MB]", "[完成       4.00MB]"), rows(cache, R.id.TextView_CourseCache_status));

        // Long press, confirm: the lesson leaves the list, also when the list is opened again.
        ((RecyclerView) cache.findViewById(R.id.recyclerView_myCache_courseList)).getChildAt(0)
                .findViewById(R.id.RelativeLayout_Cache_longClick).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_UIAlertView_positive));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("[第3课 练习与总结]"), rows(cache, R.id.TextView_CourseCache_lessonName));
        Activity_CacheList again = Robolectric.buildActivity(Activity_CacheList.class).setup().get();
        assertEquals(Arrays.asList("[第3课 练习与总结]"), rows(again, R.id.TextView_CourseCache_lessonName));
    }
}
