/*
 * Checks rules under the course screen: the mobile-data setting holding back the player off Wi-Fi,
 * and the quiz icon offline. It also covers a rating lock that follows the logged-in user, comment
 * paging without doubles, likes that toggle, and a comment page missed offline and fetched later.
 * Sharing must reach the backend for each platform but earn points once, and only a passing quiz
 * earns points. Screens are opened through CoursePlayTest's helpers, and backend effects are read
 * from StubServer counters and the points history.
 */
package com.brinezo.paredu.play;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.efficiency.Activity_Efficiency;
import com.brinezo.paredu.activity.mine.Activity_MyScore;
import com.brinezo.paredu.activity.mine.Activity_Setting;
import com.brinezo.paredu.customerview.UIPlay;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import server.StubServer;

import static com.brinezo.paredu.play.CoursePlayTest.chapters;
import static com.brinezo.paredu.play.CoursePlayTest.comments;
import static com.brinezo.paredu.play.CoursePlayTest.openFromHome;
import static com.brinezo.paredu.play.CoursePlayTest.player;
import static com.brinezo.paredu.play.CoursePlayTest.settled;
import static com.brinezo.paredu.play.CoursePlayTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the course screen's jobs. */
public class CoursePlayRulesTest extends AppTestBase {

    @Test
    public void offWifiThePlayerWaitsUntilSettingsAllowMobileData() {
        // Off Wi-Fi with default settings the player slot holds something other than UIPlay, and
        // its go button leads to settings while the course screen finishes.
        wifi(false);
        Activity_Course_Play play = openFromHome("13800000001", 0);
        assertFalse(player(play) instanceof UIPlay);
        tap(play.findViewById(R.id.button_notwork_go));
        Activity_Setting setting = follow(play, Activity_Setting.class);
        assertTrue(play.isFinishing());
        tap(setting.findViewById(R.id.switchButton_setting_useMobileTraffic));
        setting.finish();

        // The course is reached again through a new home screen, since the first course screen is
        // finishing; with mobile data switched on, the settled screen now carries a UIPlay.
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        final View course = main.findViewById(R.id.LinearLayout_Main_Course_One);
        waitUntil("the featured courses", () -> text(course, R.id.textView_include_excellentCourse_title).length() > 0);
        tap(course);
        assertTrue(player(settled(follow(main, Activity_Course_Play.class))) instanceof UIPlay);
    }

    /** Offline the screen asks nothing, so the quiz icon finds no lesson to quiz. */
    @Test
    public void offlineTheQuizIconFindsNoLesson() {
        logIn("13800000001", "12345678");
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        final View course = main.findViewById(R.id.LinearLayout_Main_Course_One);
        waitUntil("the featured courses", () -> text(course, R.id.textView_include_excellentCourse_title).length() > 0);
        // Going offline only after the featured card has its title lets the tap still open course
        // 1 from the loaded home screen, while everything the course screen asks for afterwards
        // happens offline.
        offline();
        tap(course);
        Activity_Course_Play play = follow(main, Activity_Course_Play.class);
        tap(play.findViewById(R.id.iv_play_questionnaires));
        waitForText(play, "暂无视频信息");
    }

    @Test
    public void loggingInAsAnotherUserShowsThatUsersLockedRating() {
        // openFromHome logs in as 13800000001, whose bar stays editable; switching user with the
        // screen still open must update this same bar to locked at 4 stars, which is 80 points /
        // 20.
        Activity_Course_Play play = openFromHome("13800000001", 0);
        final RatingBar bar = (RatingBar) play.findViewById(R.id.ratingBar_fragment_course_evaluate);
        assertFalse(bar.isIndicator());
        // 种子里 13800000002 给这门课打过 80 分（4 星）
        logIn("13800000002", "12345678");
        waitUntil("that user's rating", () -> bar.isIndicator() && bar.getRating() == 4f);
    }

    @Test
    public void commentsPageWithoutDoublesAndALikeTappedTwiceIsTakenBack() throws Exception {
        // Eleven new comments plus the two in the seed make 13. The first page holds 10 and the
        // first scroll brings the last 3. The second pass still waiting for exactly 13 means a
        // repeated load adds no doubles.
        comment11Times();
        final Activity_Course_Play play = openFromHome("13800000003", 0);
        final RecyclerView list = comments(play);
        waitUntil("the first page", () -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        for (int pass = 0; pass < 2; pass++) {
            scrollToEnd(list);
            waitUntil("the next page", () -> list.getAdapter().getItemCount() == 13);
        }
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < 13; i++) shown.add(text(row(list, i), R.id.textView_item_course_evaluation_content));
        // Thirteen distinct texts and a single 评论1 confirm that no comment shows up on two pages.
        assertEquals(13, new java.util.HashSet<>(shown).size());
        assertEquals(1, Collections.frequency(shown, "评论1"));

        final View zan = row(list, 12).findViewById(R.id.imageView_item_course_evaluation_zan);
        assertEquals("3", text(row(list, 12), R.id.textView_item_course_evaluation_zanNum));
        tap(zan);
        waitUntil("the like", () -> text(row(list, 12), R.id.textView_item_course_evaluation_zanNum).equals("4"));
        // The like icon is fetched again from the current row 12; this second tap must take the
        // count back from 4 to 3.
        tap(row(list, 12).findViewById(R.id.imageView_item_course_evaluation_zan));
        waitUntil("the like taken back", () -> text(row(list, 12), R.id.textView_item_course_evaluation_zanNum).equals("3"));
    }

    @Test
    public void aNextPageOfCommentsMissedOfflineComesOnTheNextScroll() throws Exception {
        comment11Times();
        final Activity_Course_Play play = openFromHome("13800000003", 0);
        final RecyclerView list = comments(play);
        waitUntil("the first page", () -> list.getAdapter() != null);
        offline();
        scrollToEnd(list);
        waitForText(play, "网络不可用，请检查网络设置");
        wifi(true);
        // With the page request lost offline, scrolling back to the top and then to the end gives
        // a fresh scroll that asks for the page again, now that Wi-Fi is on.
        list.scrollToPosition(0);
        scrollToEnd(list);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > 10);
    }

    /** 13800000003 comments on course 1: 评论1 to 评论11. */
    private static void comment11Times() throws Exception {
        // The comments are posted straight through the app's request service taken from the login
        // screen, synchronously with execute, under the logged-in user's id.
        Activity_Login login = logIn("13800000003", "12345678");
        for (int i = 1; i <= 11; i++) {
            // Each text is sent already encoded with the counter i appended, and each call must
            // report success.
            assertTrue(login.getRequestService().addComment("1", login.getApplicationMine().currentUser.getId(),
                    "%E8%AF%84%E8%AE%BA" + i).execute().body().isSuccess());
        }
    }

    @Test
    public void aCourseSharedToEachPlatformReachesItAndEarnsItsPointsOnce() {
        final Activity_Course_Play play = openFromHome("13800000001", 0);
        for (int platform : new int[]{R.id.imageView_include_bottomSheet_share_qq, R.id.imageView_include_bottomSheet_share_weChat,
                R.id.imageView_include_bottomSheet_share_moment}) {
            // The count of answered SHARE requests is read before each platform and must rise
            // after it, so every one of the three shares reaches the backend.
            final int shared = StubServer.answered(SHARE);
            tap(play.findViewById(R.id.iv_play_share));
            tap(dialogView().findViewById(platform));
            waitUntil("the share to reach the backend", () -> StubServer.answered(SHARE) > shared);
        }
        waitForText(play, "分享成功");
        // The moments platform's last share parameters must hold the course's play page URL with
        // id 1.
        assertEquals("http://203.0.113.10:8083/paredu/web/coursess/PlayVedio.action?apptype=1&id=1",
                String.valueOf(ShareSDK.getPlatform(play, WechatMoments.NAME).getLastShareParams().toMap().get("url")));

        final Activity_MyScore points = Robolectric.buildActivity(Activity_MyScore.class).setup().get();
        waitForText(points, "分享课程：一年级语文：拼音入门");
        // Three shares of the same course must leave exactly one points entry.
        assertEquals(1, Collections.frequency(visibleTexts(points), "分享课程：一年级语文：拼音入门"));
    }

    /**
     * Backend path whose answered requests StubServer counts for the share loop.
     */
    private static final String SHARE = "interface/personal/addScore4Type.json";

    @Test
    public void aLessonWithoutQuestionsHasNoQuizAndOnlyAPassingQuizEarnsPoints() {
        final Activity_Course_Play play = openFromHome("13800000001", 0);
        tab(play, 1);
        // Lesson 3 (row 2) has no questions, so the quiz icon only shows a message and opens no
        // quiz.
        tap(row(chapters(play), 2));
        tap(play.findViewById(R.id.iv_play_questionnaires));
        waitForText(play, "暂无试题");

        // 第 2 课只有一道选择题，答案是 A
        for (int option : new int[]{1, 0}) {
            // Option 1 (B) goes first, scores 0 and must add no points entry; option 0 (A) then
            // scores 100 and must add the entry for lesson 2's quiz.
            tap(row(chapters(play), 1));
            tap(play.findViewById(R.id.iv_play_questionnaires));
            final Activity_Efficiency quiz = follow(play, Activity_Efficiency.class);
            waitUntil("the question", () -> text(quiz, R.id.textView_question_efficiency_title).length() > 0);
            tap(row((RecyclerView) quiz.findViewById(R.id.recyclerView_question_option_lists), option));
            tapShown(quiz.findViewById(R.id.headerView_question_choose), "提交");
            final String result = "提交成功，本次测验得分：" + (option == 0 ? 100 : 0);
            waitForDialog(result);
            final Activity_MyScore points = Robolectric.buildActivity(Activity_MyScore.class).setup().get();
            // Waiting until the points screen stops connecting and then idling lets its list
            // render before its texts are read.
            waitUntil("the points history", () -> !points.isConnecting());
            idle();
            assertEquals(option == 0, visibleTexts(points).contains("完成测验：第2课 要点讲解"));
        }
    }
}
