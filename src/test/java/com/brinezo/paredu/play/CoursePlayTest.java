/*
 * Walks the course screen from login, through the home page or the course list, into its tabs, and
 * checks both the screen and what reaches the backend. It covers the purchase gate for an owned
 * and an unbought course, chapter switching with minutes recorded per lesson, comments, likes and
 * the rating average, favourites, and the lesson quiz. openFromHome and settled hand each test a
 * screen whose gate has answered and whose chapters are loaded. chapters, comments, tab and player
 * find the parts the tests touch, and CoursePlayRulesTest reuses them.
 */
package com.brinezo.paredu.play;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Evaluate;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.efficiency.Activity_Efficiency;
import com.brinezo.paredu.activity.mine.Activity_LearningHistory;
import com.brinezo.paredu.activity.mine.Activity_MyFavorite;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.customerview.UIPlay;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course screen — gate, chapters and playing, comments, rating, favourite, quiz (sharing: CoursePlayRulesTest). */
public class CoursePlayTest extends AppTestBase {

    @Before
    public void onWifi() {
        // Every test here starts on Wi-Fi, so the mobile-data rule never holds the player back.
        wifi(true);
    }

    /** Logs in and opens one of the home tab's two featured courses (seed: 1 free, 2 paid). */
    static Activity_Course_Play openFromHome(String phone, int card) {
        logIn(phone, "12345678");
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        // Card 0 is the first featured course and any other value the second; in the seed these
        // are course 1 (free) and course 2 (paid).
        final View course = main.findViewById(card == 0 ? R.id.LinearLayout_Main_Course_One : R.id.LinearLayout_Main_Course_Two);
        waitUntil("the featured courses", () -> text(course, R.id.textView_include_excellentCourse_title).length() > 0);
        tap(course);
        return settled(follow(main, Activity_Course_Play.class));
    }

    /** Waits until the gate has answered and the chapters have arrived. */
    static Activity_Course_Play settled(final Activity_Course_Play play) {
        // Each check finds the list again, since it may not exist or be bound yet; an adapter with
        // no items also counts as not settled.
        waitUntil("the chapters", () -> chapters(play) != null && chapters(play).getAdapter() != null
                && chapters(play).getAdapter().getItemCount() > 0);
        return play;
    }

    static RecyclerView chapters(Activity_Course_Play play) {
        return (RecyclerView) play.findViewById(R.id.rv_play_item);
    }

    static RecyclerView comments(Activity_Course_Play play) {
        return (RecyclerView) play.findViewById(R.id.recyclerView_fragment_course_evaluate_evaluateList);
    }

    /**
     * Tab indices the tests use: 1 lists the chapters, 2 shows the course details.
     */
    static void tab(Activity_Course_Play play, int index) {
        ((TabLayout) play.findViewById(R.id.tab_FindFragment_title)).getTabAt(index).select();
    }

    static View player(Activity_Course_Play play) {
        // The player slot's first child; the tests only check whether it is a UIPlay, which marks
        // a course that is allowed to play.
        return ((ViewGroup) play.findViewById(R.id.relativeLayout_course_v4playskin)).getChildAt(0);
    }

    @Test
    public void ownedCourseShowsDetailsAndPlaysTheTappedChapterAndTheLearningRecordAndTimeReachTheBackend() {
        final Activity_Course_Play play = openFromHome("13800000001", 0);
        assertTrue(player(play) instanceof UIPlay);
        tab(play, 2);
        waitForText(play, "刘老师，从事一线教学多年，擅长语文。");
        assertTrue(visibleTexts(play).contains("一年级语文：拼音入门"));
        tab(play, 1);
        assertTrue(visibleTexts(play).containsAll(java.util.Arrays.asList("第1课 拼音入门", "第2课 要点讲解", "第3课 练习与总结")));

        // 第 1 课自动播放 90 秒，然后点第 2 课：第 1 课记 2 分钟，第 2 课换上新的播放器
        final View first = player(play);
        // Lesson 1 autoplays. The test expects 90 s on the simulated clock (1.5 min) to be stored
        // as 2 minutes, and the 30 s below (0.5 min) as 1.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        tap(row(chapters(play), 1));
        waitUntil("the time of lesson 1", () -> StubServer.learnedMinutes("1001", "101") == 2);
        // Switching chapters must put a new UIPlay instance in the slot, not reuse the first one.
        assertTrue(player(play) instanceof UIPlay && player(play) != first);

        // 看 30 秒后离开：第 2 课记 1 分钟
        idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // Leaving through the back icon finishes the screen, and lesson 2's minute must reach the
        // backend after that.
        tap(play.findViewById(R.id.iv_play_black));
        assertTrue(play.isFinishing());
        waitUntil("the time of lesson 2", () -> StubServer.learnedMinutes("1001", "102") == 1);

        final Activity_LearningHistory history = Robolectric.buildActivity(Activity_LearningHistory.class).setup().get();
        // The history lists each lesson as course name and lesson on two lines; lesson 2 is
        // awaited because it was recorded last.
        waitForText(history, "一年级语文：拼音入门\n第2课 要点讲解");
        assertTrue(visibleTexts(history).contains("一年级语文：拼音入门\n第1课 拼音入门"));
    }

    @Test
    public void paidCourseNotBoughtShowsThePurchasePanelAndItsChaptersDoNotPlay() {
        final Activity_Course_Play play = openFromHome("13800000001", 1);
        assertNotNull(play.findViewById(R.id.button_play_go));
        assertFalse(player(play) instanceof UIPlay);
        tab(play, 1);
        assertTrue(visibleTexts(play).containsAll(java.util.Arrays.asList("第1课 认识数字", "第2课 要点讲解")));

        // Tapping a chapter of the unbought course must leave the purchase panel in place and keep
        // UIPlay out of the player slot.
        tap(row(chapters(play), 0));
        idle();
        assertNotNull(play.findViewById(R.id.button_play_go));
        assertFalse(player(play) instanceof UIPlay);
        // 没有播放的章节，测验也打不开
        tap(play.findViewById(R.id.iv_play_questionnaires));
        waitForText(play, "暂无视频信息");
    }

    @Test
    public void writtenCommentIsListedLikeRaisesItsCountAndRatingChangesTheAverageAndLocksTheBar() {
        final Activity_Course_Play play = openFromHome("13800000001", 0);
        // The seed's ratings 80 and 100 average 90, shown as 90 / 20 = 4.5 stars.
        waitUntil("the average rating", () -> text(play, R.id.textView_fragment_course_evaluate_evaluationValue).equals("4.5"));

        tap(play.findViewById(R.id.editText_fragment_course_evaluate));
        final Activity_Evaluate evaluate = follow(play, Activity_Evaluate.class);
        type(evaluate, R.id.editText_evaluate_content, "孩子学会了拼音");
        tapShown(evaluate.findViewById(R.id.headerView_evaluate), "提交");
        // The new comment lands at position 0, and the seed's two comments make 3 in all.
        waitUntil("the new comment", () -> comments(play).getAdapter().getItemCount() == 3
                && text(row(comments(play), 0), R.id.textView_item_course_evaluation_content).equals("孩子学会了拼音"));
        // The author shown is the logged-in user.
        assertEquals("张晓明", text(row(comments(play), 0), R.id.textView_item_course_evaluation_name));

        // 给第二条（种子里有 1 个赞）点赞
        assertEquals("1", text(row(comments(play), 1), R.id.textView_item_course_evaluation_zanNum));
        tap(row(comments(play), 1).findViewById(R.id.imageView_item_course_evaluation_zan));
        waitUntil("the like", () -> text(row(comments(play), 1), R.id.textView_item_course_evaluation_zanNum).equals("2"));

        // 打 4 星，确认：平均分 (80 + 100 + 80) / 3 / 20 = 4.3，评分条锁定
        RatingBar bar = (RatingBar) play.findViewById(R.id.ratingBar_fragment_course_evaluate);
        assertFalse(bar.isIndicator());
        bar.setRating(4);
        // setRating opens a confirmation dialog; its positive button is clicked directly, and once
        // the average updates the bar must be locked.
        dialogView().findViewById(R.id.button_UIAlertView_positive).performClick();
        waitUntil("the new average", () -> text(play, R.id.textView_fragment_course_evaluate_evaluationValue).equals("4.3"));
        assertTrue(bar.isIndicator());
    }

    @Test
    public void favouriteAndUnfavouriteMoveTheStarTheBackendAndTheCourseList() {
        logIn("13800000001", "12345678");
        final Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_course));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView_myCourse_courseList_two);
        waitUntil("the course list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The first course row is opened twice: before favouriting its intent must say not
        // collected ("0"), after it collected ("1"), so the list updates its own item.
        final Activity_Course_Play play = settled(openFromList(main, list, "0"));
        assertEquals(R.drawable.btn_play_star, starOf(play));

        tap(play.findViewById(R.id.iv_play_collection));
        waitUntil("the full star", () -> starOf(play) == R.drawable.btn_play_star_n);
        // 列表里的这门课标为已收藏；再打开时星由后台给出
        final Activity_Course_Play again = settled(openFromList(main, list, "1"));
        // The star on the second screen is waited for, because it comes from the backend rather
        // than from the intent.
        waitUntil("the full star from the backend", () -> starOf(again) == R.drawable.btn_play_star_n);

        tap(again.findViewById(R.id.iv_play_collection));
        waitUntil("the empty star", () -> starOf(again) == R.drawable.btn_play_star);
        // Reopening after unfavouriting checks that the list row is back to "0"; the favourites
        // screen then shows its no-data image.
        openFromList(main, list, "0");
        final Activity_MyFavorite favourites = Robolectric.buildActivity(Activity_MyFavorite.class).setup().get();
        waitUntil("no favourites", () -> favourites.findViewById(R.id.imageView_myFavorite_noData).isShown());
    }

    /** Taps the list's first course; the course it hands over carries the list's favourite mark. */
    static Activity_Course_Play openFromList(Activity main, RecyclerView list, String collected) {
        tap(row(list, 0));
        // peekNextStartedActivity reads the intent without taking it off the queue, so follow can
        // still open the screen it starts.
        android.content.Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(collected, new com.google.gson.Gson().fromJson(intent.getStringExtra("course"), CourseInfo.class).getIsCollected());
        return follow(main, Activity_Course_Play.class);
    }

    static int starOf(Activity_Course_Play play) {
        // Compares the drawable's source resource: btn_play_star is the empty star and
        // btn_play_star_n the full one, as the waits above label them.
        return shadowOf(((android.widget.ImageView) play.findViewById(R.id.iv_play_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lessonQuizRefusesAnUnansweredQuestionThenShowsTheBackendsResult() {
        final Activity_Course_Play play = openFromHome("13800000001", 0);
        tap(play.findViewById(R.id.iv_play_questionnaires));
        final Activity_Efficiency quiz = follow(play, Activity_Efficiency.class);
        waitUntil("the first question", () -> text(quiz, R.id.textView_question_efficiency_title)
                .equals("1、下面哪个是声母？"));
        RecyclerView options = (RecyclerView) quiz.findViewById(R.id.recyclerView_question_option_lists);
        // Submitting with only question 1 answered is refused with a message.
        tap(row(options, 1));                       // B
        tapShown(quiz.findViewById(R.id.headerView_question_choose), "提交");
        waitForText(quiz, "您还没有答完全部题目");

        // Answers are 1 B, 2 C (wrong) and 3 the text a; two of three right gives 2 / 3 × 100 =
        // 66.7, shown as 67.
        tap(quiz.findViewById(R.id.textView_question_right));
        tap(row(options, 2));                       // C：错
        tap(quiz.findViewById(R.id.textView_question_right));
        assertEquals("3、请写出一个单韵母。", text(quiz, R.id.textView_question_efficiency_title));
        type(quiz, R.id.editText_efficiency_answer_text, "a");
        tapShown(quiz.findViewById(R.id.headerView_question_choose), "提交");
        waitForDialog("提交成功，本次测验得分：67");
    }
}
