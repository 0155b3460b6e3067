/*
 * Exercises course search through the real search and result screens. Typing a word and pressing
 * the keyboard's search key opens a result list and adds the word to a tag history that can be
 * tapped again or cleared. Results are compared with course names from the stub backend, including
 * a second page loaded after the first ten, and a word with no match shows the no-data image. The
 * last test checks that a favourite set on the course screen is carried in the course JSON when
 * the same result row is opened again.
 */
package com.brinezo.paredu.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.Activity_Course_Search;
import com.brinezo.paredu.activity.course.Activity_Course_Search_Result;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brinezo.paredu.course.CourseTabTest.expectCourses;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Course search (from the course tab's search icon): history, results, no-data image.
 */
public class CourseSearchTest extends AppTestBase {

    /**
     * Reaches search the way a user does: the course tab first, then its search icon, returning
     * the search screen opened from the main page.
     */
    private Activity_Course_Search openSearch() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        click(main.findViewById(R.id.linearLayout_mainPage_tab_course));
        click(main.findViewById(R.id.imageView_course_home_search));
        return follow(main, Activity_Course_Search.class);
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(Activity_Course_Search search, String word) {
        EditText input = (EditText) search.findViewById(R.id.editText_courseSearch_content);
        input.setText(word);
        // Sends IME_ACTION_SEARCH directly, as the soft keyboard's search key would; the screen
        // acts on that action rather than on a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void expectHistory(Activity_Course_Search search, String... words) {
        final View tags = search.findViewById(R.id.tagFlowLayout_course_search_tag);
        final List<String> expected = Arrays.asList(words);
        // Waits until the tag layout's visible texts equal exactly these words, in order; with no
        // words it waits for an empty history.
        waitUntil("history " + expected, () -> visibleTexts(tags).equals(expected));
    }

    @Test
    public void resultsMatchTheWordHistoryKeepsItAndClears() {
        Activity_Course_Search search = openSearch();
        search(search, "数学");
        Activity_Course_Search_Result result = follow(search, Activity_Course_Search_Result.class);
        // 数学 matches these six courses, across grades and the 学科提升 course.
        expectCourses((RecyclerView) result.findViewById(R.id.recyclerView_courseSearch_result_context),
                "一年级数学：认识数字", "二年级数学：100以内加减法", "三年级数学：乘法口诀", "五年级数学：分数的认识",
                "六年级数学：应用题解题思路", "学科提升：数学思维训练营");
        expectHistory(search, "数学");
        // Clearing must empty the history, which is then checked before the next search.
        click(search.findViewById(R.id.textView_course_search_clear_tag));
        expectHistory(search);
        // 没有匹配的课程：显示无数据图片
        search(search, "天文");
        final Activity_Course_Search_Result none = follow(search, Activity_Course_Search_Result.class);
        // Polls isShown because the result list is loaded after the screen opens.
        waitUntil("the no-data image", () -> none.findViewById(R.id.imageView_result_noData).isShown());
    }

    @Test
    public void emptyWordDoesNothingHistoryKeepsAWordOnceAndResultsPageWithoutDoubles() {
        Activity_Course_Search search = openSearch();
        search(search, "");
        idle();
        // An empty word starts no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        // “年级”：12 门课，第一页 10 门，翻到底再加载 2 门
        search(search, "年级");
        RecyclerView list = (RecyclerView) follow(search, Activity_Course_Search_Result.class)
                .findViewById(R.id.recyclerView_courseSearch_result_context);
        List<String> all = new ArrayList<>(Arrays.asList(CourseTabTest.TONGBU_PAGE_1));
        // The first check passes on the first ten names; the second waits for all twelve, so it
        // passes only once the next page has been added after them.
        expectCourses(list, all.toArray(new String[0]));
        all.addAll(Arrays.asList("六年级英语：小升初复习", "六年级数学：应用题解题思路"));
        expectCourses(list, all.toArray(new String[0]));
        // 点历史记录再搜一次：结果相同，历史中仍只有一条
        click(shown(search.findViewById(R.id.tagFlowLayout_course_search_tag), "年级"));
        list = (RecyclerView) follow(search, Activity_Course_Search_Result.class)
                .findViewById(R.id.recyclerView_courseSearch_result_context);
        expectCourses(list, all.toArray(new String[0]));
        expectHistory(search, "年级");
    }

    @Test
    public void favouriteSetOnTheCourseScreenReachesTheResultList() {
        // Logging in first, because a guest who taps a course gets the login prompt instead of the
        // course screen.
        logIn("13800000001", "12345678");
        Activity_Course_Search search = openSearch();
        search(search, "乘法");
        Activity_Course_Search_Result result = follow(search, Activity_Course_Search_Result.class);
        View list = result.findViewById(R.id.recyclerView_courseSearch_result_context);
        click(shown(list, "三年级数学：乘法口诀"));
        Activity_Course_Play play = follow(result, Activity_Course_Play.class);
        // The course screen gets the course as a JSON string in the "course" extra, here with
        // isCollected "0".
        assertTrue(play.getIntent().getStringExtra("course").contains("\"isCollected\":\"0\""));
        final ImageView star = (ImageView) play.findViewById(R.id.iv_play_collection);
        click(star);
        // The tap is counted as saved once the star's drawable comes from btn_play_star_n.
        waitUntil("the course to be a favourite", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.btn_play_star_n);
        play.finish();
        // 回到结果列表再打开：带上收藏后的状态
        click(shown(list, "三年级数学：乘法口诀"));
        play = follow(result, Activity_Course_Play.class);
        assertTrue(play.getIntent().getStringExtra("course").contains("\"isCollected\":\"1\""));
    }
}
