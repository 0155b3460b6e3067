/*
 * Logs in as seeded users and creates records through the app's RequestService: learning,
 * favourites, points, paid orders and bookings. It then opens each personal list from the profile
 * tab and checks its rows against those records and against fresh backend queries.
 * StubServer.markOrderPaid marks orders as paid so they count as purchases. RecyclerView lists
 * with pull-to-refresh have a header at row 0, which item skips. The last two tests check the
 * refresh-by-pull rule and the profile gate on questionnaires.
 */
package com.brinezo.paredu.mine;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.mine.Activity_ConsultingHistory;
import com.brinezo.paredu.activity.mine.Activity_LearningHistory;
import com.brinezo.paredu.activity.mine.Activity_MyConsulting;
import com.brinezo.paredu.activity.mine.Activity_MyCourse;
import com.brinezo.paredu.activity.mine.Activity_MyEvaluation;
import com.brinezo.paredu.activity.mine.Activity_MyFavorite;
import com.brinezo.paredu.activity.mine.Activity_MyInformation;
import com.brinezo.paredu.activity.mine.Activity_MyNotice;
import com.brinezo.paredu.activity.mine.Activity_MyNoticeHistory;
import com.brinezo.paredu.activity.mine.Activity_MyScore;
import com.brinezo.paredu.activity.mine.Activity_PurchaseHistory;
import com.brinezo.paredu.activity.mine.Activity_Questionnaire;
import com.brinezo.paredu.activity.mine.Activity_Shop;
import com.brinezo.paredu.activity.mine.efficiency.Activity_Efficiency;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_payment;
import com.brinezo.paredu.base.RequestService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's lists, each opened from the profile tab. */
public class MyListsTest extends AppTestBase {

    @Test
    public void learnedAndFavouredCoursesAreListedAndALongPressOrTheCourseStarRemovesAFavourite() throws Exception {
        // The calls below run synchronously through execute, so each record exists before any
        // screen opens.
        RequestService api = logIn("13800000001", "12345678").getRequestService();
        // Gives user 1001 one learning record and two favourite courses, 5 and 6.
        assertTrue(api.coursesLearn("3", "301", "1001").execute().body().isSuccess());
        assertTrue(api.AddFav("5", "1001").execute().body().isSuccess());
        assertTrue(api.AddFav("6", "1001").execute().body().isSuccess());
        Activity_MainPage main = profileTab();

        Activity_MyCourse courses = open(main, R.id.linearLayout_fragment_mine_myCourse, Activity_MyCourse.class);
        final RecyclerView courseList = (RecyclerView) courses.findViewById(R.id.recyclerView_myCourse_courseList);
        waitUntil("my courses", () -> rowTexts(courseList, R.id.textView_item_myCourse_title).equals(Arrays.asList("二年级语文：看图写话")));
        // The first course row opens its playback screen.
        tap(item(courseList, 0));
        follow(courses, Activity_Course_Play.class);
        // The header text "学习记录" opens the learning history.
        tapShown(courses.findViewById(R.id.headerView_myCourse), "学习记录");
        Activity_LearningHistory history = follow(courses, Activity_LearningHistory.class);
        final RecyclerView historyList = (RecyclerView) history.findViewById(R.id.recyclerView_learningHistory_consultingList);
        waitUntil("the learning history", () -> rowTexts(historyList, R.id.textView_item_learningHistory_content)
                .equals(Arrays.asList("二年级语文：看图写话\n第1课 看图写话")));

        Activity_MyFavorite favourites = open(main, R.id.linearLayout_fragment_mine_favor, Activity_MyFavorite.class);
        final RecyclerView favList = (RecyclerView) favourites.findViewById(R.id.recyclerView_myFavorite_recordList);
        waitUntil("the favourites", () -> rowTexts(favList, R.id.textView_item_myFavorite_title)
                .equals(Arrays.asList("三年级数学：乘法口诀", "三年级英语：字母与发音")));
        Thread.sleep(310);    // 长按同样不收连击
        item(favList, 0).performLongClick();
        tap(dialogView().findViewById(R.id.button_UIAlertView_positive));   // 也让下一次点按与长按隔开
        waitUntil("one favourite left", () -> rowTexts(favList, R.id.textView_item_myFavorite_title)
                .equals(Arrays.asList("三年级英语：字母与发音")));
        // The backend also holds one favourite, matching the list.
        assertEquals(1, api.getFavorite("1001", 1, 10).execute().body().getData().size());
        tap(item(favList, 0));
        Activity_Course_Play play = follow(favourites, Activity_Course_Play.class);
        // 在课程页取消收藏，返回后收藏列表随之变空
        waitUntil("the course screen's answers", AppTestBase::backendSettled);
        // Tapping the star on the course screen removes the last favourite on the backend.
        tap(play.findViewById(R.id.iv_play_collection));
        waitUntil("no favourite on the backend", () -> api.getFavorite("1001", 1, 10).execute().body().getData().isEmpty());
        // Finishing the course screen returns to the favourites. With nothing left, the list hides
        // and the no-data image shows.
        play.finish();
        waitUntil("the emptied favourites", () -> favourites.findViewById(R.id.imageView_myFavorite_noData).isShown()
                && !favList.isShown());
    }

    @Test
    public void pointsAndPurchasesListWhatTheBackendRecordedPageByPage() throws Exception {
        RequestService api = logIn("13800000002", "12345678").getRequestService();
        // 分享 12 门课，各得 2 分；买下 10 门收费课和 1 次咨询
        for (int course = 1; course <= 12; course++) {
            // Twelve shares at 2 points each make 24, the total the tab and the points screen
            // show.
            assertTrue(api.addScore4Type("1002", "" + course, 2).execute().body().isSuccess());
        }
        // Ten bought courses plus one paid consultation make the 11 purchase rows checked below.
        for (String course : Arrays.asList("2", "4", "7", "11", "15", "18", "20", "21", "23", "24")) {
            buy(api, course, "1002");
        }
        String booking = book(api, "307", "1002");
        // Booking slot 307 and paying its order adds the consultation purchase.
        StubServer.markOrderPaid(api.creatConsulationOrder("127.0.0.1", booking, "1002").execute().body().getData().getOut_trade_no());

        final Activity_MainPage main = profileTab();
        waitUntil("the points on the tab", () -> "24".equals(text(main, R.id.textView_fragment_mine_pointNum)));
        final Activity_MyScore points = open(main, R.id.linearLayout_fragment_mine_point, Activity_MyScore.class);
        assertEquals("24", text(points, R.id.textView_myPoint_allPointNum));
        final RecyclerView pointList = (RecyclerView) points.findViewById(R.id.recyclerView_myPoint_recordList);
        // The first page holds 10 records. Scrolling to the end loads the other 2, making 12.
        waitUntil("the first page of points", () -> pointList.getAdapter() != null && pointList.getAdapter().getItemCount() == 10);
        scrollToEnd(pointList);
        // isConnecting must be false so the second page has fully arrived.
        waitUntil("the second page of points", () -> !points.isConnecting() && pointList.getAdapter().getItemCount() > 10);
        List<String> reasons = rowTexts(pointList, R.id.textView_item_pointHistory_name);
        assertEquals(12, reasons.size());
        // Twelve distinct reasons mean no record repeats across the two pages.
        assertEquals(12, new HashSet<>(reasons).size());
        assertTrue(reasons.contains("分享课程：一年级语文：拼音入门"));

        final Activity_PurchaseHistory purchases = open(main, R.id.linearLayout_fragment_mine_purchaseHistory, Activity_PurchaseHistory.class);
        final RecyclerView purchaseList = (RecyclerView) purchases.findViewById(R.id.recyclerView_purchaseHistory_recordList);
        // Purchases page the same way: 10 on the first page, then the 11th.
        waitUntil("the first page of purchases", () -> rowTexts(purchaseList, R.id.textView_item_purchaseHistory_name).size() == 10);
        scrollToEnd(purchaseList);
        waitUntil("the second page of purchases", () -> !purchases.isConnecting()
                && rowTexts(purchaseList, R.id.textView_item_purchaseHistory_name).size() > 10);
        List<String> bought = rowTexts(purchaseList, R.id.textView_item_purchaseHistory_name);
        assertEquals(11, bought.size());
        assertEquals(11, new HashSet<>(bought).size());
        assertTrue(bought.contains("咨询:李娜"));
        assertTrue(bought.contains("课程:学科提升：数学思维训练营"));
    }

    @Test
    public void aConsultationIsCancelledAnotherRefundedAndTheCancelledOneIsHistory() throws Exception {
        RequestService api = logIn("13800000002", "12345678").getRequestService();
        // The booking for slot 307 stays unpaid, and the one for 310 is paid.
        book(api, "307", "1002");
        String paid = book(api, "310", "1002");
        StubServer.markOrderPaid(api.creatConsulationOrder("127.0.0.1", paid, "1002").execute().body().getData().getOut_trade_no());

        final Activity_MyConsulting mine = open(profileTab(), R.id.linearLayout_fragment_mine_myConsulting, Activity_MyConsulting.class);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView_myConsulting_consultingList);
        waitUntil("my consultations", () -> rowTexts(list, R.id.textView_MyAdvice_status).size() == 2);
        // The unpaid booking's row shows "待确认费用", and its cancel link is tapped.
        tap(rowShowing(list, "待确认费用").findViewById(R.id.textView_MyAdvice_1_away));
        assertTrue(visibleTexts(dialogView()).contains("您确定要取消预约？"));
        // In these dialogs the negative button carries out the action, as the wait below shows.
        dialogView().findViewById(R.id.button_UIAlertView_negative).performClick();
        waitUntil("the cancelled one gone", () -> rowTexts(list, R.id.textView_MyAdvice_status).equals(Arrays.asList("已支付")));

        tap(rowShowing(list, "已支付").findViewById(R.id.textView_MyAdvice_3_apply_for_refund));
        assertTrue(visibleTexts(dialogView()).contains("您确定要申请退款？"));
        dialogView().findViewById(R.id.button_UIAlertView_negative).performClick();
        waitUntil("the refund under review", () -> rowTexts(list, R.id.textView_MyAdvice_status).equals(Arrays.asList("退款审核中")));
        // The backend now gives the remaining consultation the refund-review title.
        assertEquals("退款审核中", api.getMyConsulting("1002", 0, 0).execute().body().getData().get(0).getTitle());
        tap(item(list, 0).findViewById(R.id.textView_MyAdvice_2_contact_customer));
        // Contacting customer service starts a dial intent with this number.
        assertEquals("tel:0000-1234567", shadowOf(mine).getNextStartedActivity().getDataString());

        // 咨询记录：App 里没有入口，直接打开
        final Activity_ConsultingHistory past = Robolectric.buildActivity(Activity_ConsultingHistory.class).setup().get();
        final RecyclerView pastList = (RecyclerView) past.findViewById(R.id.recyclerView_consultingHistory_consultingList);
        waitUntil("the consultation history", () -> rowTexts(pastList, R.id.textView_item_consultingHistory_name).equals(Arrays.asList("李娜")));
    }

    @Test
    public void myCommentsAreListedAndADeletedOneIsGone() throws Exception {
        RequestService api = logIn("13800000002", "12345678").getRequestService();
        Activity_MyEvaluation comments = open(profileTab(), R.id.linearLayout_fragment_mine_myEvaluation, Activity_MyEvaluation.class);
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerView_evaluationsOfConsulting_consultingList);
        waitUntil("my comments", () -> rowTexts(list, R.id.textView_item_evaluationsConsulting_evaluationsContent).equals(Arrays.asList(
                "很有参考价值。", "王老师很有耐心，建议很实用。", "口诀编得很好记。", "讲得很清楚，孩子很喜欢！")));
        // The second row names the commenting user and the consulted expert.
        assertEquals("李华 评论了专家 王静怡", text(item(list, 1), R.id.textView_item_evaluationsConsulting_consultingName));

        tap(item(list, 1).findViewById(R.id.imageView_item_evaluations_delete));
        assertTrue(visibleTexts(dialogView()).contains("确定删除此条评论？"));
        dialogView().findViewById(R.id.button_UIAlertView_negative).performClick();
        waitUntil("the comment gone", () -> rowTexts(list, R.id.textView_item_evaluationsConsulting_evaluationsContent).equals(Arrays.asList(
                "很有参考价值。", "口诀编得很好记。", "讲得很清楚，孩子很喜欢！")));
        // The backend also returns three comments after the delete.
        assertEquals(3, api.getEvaluationOfConsulting("1002", 1, 10).execute().body().getData().size());
    }

    @Test
    public void anOpenedNoticeIsMarkedReadMovesToTheHistoryAndOpensItsScreen() throws Exception {
        RequestService api = logIn("13800000002", "12345678").getRequestService();
        book(api, "307", "1002");
        // This notice text follows from the booking of slot 307.
        String notice = "李娜已接受您的预约申请，预约费用￥50.0，请确认支付或取消预约。";

        // 打开的页面由 AppointmentNoticeTest 查看
        final Activity_MyNotice notices = open(profileTab(), R.id.linearLayout_fragment_mine_myNotice, Activity_MyNotice.class);
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerView_myNotice_noticeList);
        waitUntil("the notice", () -> rowTexts(list, R.id.textView_item_myNotice_statusDetail).equals(Arrays.asList(notice)));
        tap(item(list, 0));
        // Opening a notice starts the payment screen for that booking.
        started(notices, Activity_Appointment_payment.class);
        // Opening marks the notice read, so the unread list empties and the no-data image shows.
        waitUntil("the notice read", () -> !list.isShown() && notices.findViewById(R.id.imageView_myNotice_noData).isShown());
        // The backend's notice query now returns none either.
        assertTrue(api.getMyNotice("1002", "1", 1, 10).execute().body().getData().isEmpty());

        // The header's "历史" opens the history, where the read notice now appears.
        tapShown(notices.findViewById(R.id.headerView_myNotice), "历史");
        Activity_MyNoticeHistory history = follow(notices, Activity_MyNoticeHistory.class);
        final RecyclerView read = (RecyclerView) history.findViewById(R.id.recyclerView_myNotice_noticeList);
        waitUntil("the notice in the history", () -> rowTexts(read, R.id.textView_item_myNotice_statusDetail).equals(Arrays.asList(notice)));
    }

    @Test
    public void anAnsweredQuestionnaireIsRefusedUntilCompleteThenRecordedAndLeavesTheList() throws Exception {
        RequestService api = logIn("13800000001", "12345678").getRequestService();
        Activity_Questionnaire questionnaires = open(profileTab(), R.id.linearLayout_fragment_mine_questionnaire, Activity_Questionnaire.class);
        final RecyclerView list = (RecyclerView) questionnaires.findViewById(R.id.recyclerView_questionnaire_list);
        waitUntil("the questionnaires", () -> rowTexts(list, R.id.textView_item_question_title)
                .equals(Arrays.asList("家庭学习环境调查", "亲子沟通情况调查", "课外活动安排调查")));
        // This list is read with row, not item, so the first row is taken to be the first
        // questionnaire.
        tap(row(list, 0));
        final Activity_Efficiency answer = follow(questionnaires, Activity_Efficiency.class);
        final RecyclerView options = (RecyclerView) answer.findViewById(R.id.recyclerView_question_option_lists);
        waitUntil("the first question", () -> "1、孩子每天在家学习多长时间？".equals(text(answer, R.id.textView_question_efficiency_title)));
        assertEquals(Arrays.asList("A. 半小时以内", "B. 半小时到一小时", "C. 一到两小时", "D. 两小时以上"),
                rowTexts(options, R.id.textView_question_choose_title));
        // Picks option B for question 1, then moves right twice to question 3, leaving question 2
        // unanswered.
        tap(row(options, 1));
        tap(answer.findViewById(R.id.textView_question_right));
        tap(answer.findViewById(R.id.textView_question_right));
        assertEquals("3、您对孩子的学习环境还有什么想法？", text(answer, R.id.textView_question_efficiency_title));
        type(answer, R.id.editText_efficiency_answer_text, "希望有个书桌");

        // 第 2 题没答：不提交
        tapShown(answer.findViewById(R.id.headerView_question_choose), "提交");
        // Submitting with question 2 unanswered is refused with a message.
        assertTrue(visibleTexts(answer).contains("您还没有答完全部题目"));
        // Going left from question 3 returns to question 2.
        tap(answer.findViewById(R.id.textView_question_left));
        assertEquals("2、孩子有独立的学习空间吗？", text(answer, R.id.textView_question_efficiency_title));
        tap(row(options, 0));
        tapShown(answer.findViewById(R.id.headerView_question_choose), "提交");
        waitForDialog("感谢您的参与！");
        tapShown(dialogView(), "确定");
        // Confirming the thanks dialog finishes the screen, and the list then drops the answered
        // questionnaire.
        assertTrue(answer.isFinishing());
        waitUntil("the list without it", () -> rowTexts(list, R.id.textView_item_question_title)
                .equals(Arrays.asList("亲子沟通情况调查", "课外活动安排调查")));
        // The backend also lists two questionnaires for 1001.
        assertEquals(2, api.getQuestionnaireList("1001").execute().body().getData().size());
    }

    /* ------------------------------------------------ rules ------------------------------------------------ */

    @Test
    public void pullingARefreshedListDownShowsANewRecordOnceAtTheTop() throws Exception {
        RequestService api = logIn("13800000003", "12345678").getRequestService();
        // User 1003 starts with one purchased course.
        buy(api, "2", "1003");
        final Activity_PurchaseHistory purchases = open(profileTab(), R.id.linearLayout_fragment_mine_purchaseHistory, Activity_PurchaseHistory.class);
        final RecyclerView list = (RecyclerView) purchases.findViewById(R.id.recyclerView_purchaseHistory_recordList);
        waitUntil("the purchase", () -> rowTexts(list, R.id.textView_item_purchaseHistory_name).size() == 1);

        // Runs the main looper for a second of clock time, here and after the refresh. Work the
        // list posts with a delay then runs before the next step.
        idleFor(1000);
        buy(api, "4", "1003");
        pullDown(list);
        waitUntil("the refresh", () -> !purchases.isConnecting());
        idleFor(1000);
        // The newer purchase comes first and each purchase shows once after the pull.
        assertEquals(Arrays.asList("课程:二年级数学：100以内加减法", "课程:一年级数学：认识数字"), rowTexts(list, R.id.textView_item_purchaseHistory_name));
    }

    @Test
    public void questionnairesWaitForACompleteProfileAndTheShopShowsItsTitle() {
        logIn("13800000003", "12345678");
        Activity_MainPage main = profileTab();
        tap(main.findViewById(R.id.linearLayout_fragment_mine_questionnaire));
        // User 13800000003 lacks a complete profile, so the questionnaire row shows this prompt
        // instead of opening the list.
        waitForDialog("参与问卷调查前，请先完善个人信息及孩子信息");
        // The prompt does not show the questionnaire title.
        assertFalse(visibleTexts(dialogView()).contains("问卷调查"));
        tapShown(dialogView(), "去完善信息");
        // "去完善信息" leads to the personal information screen.
        follow(main, Activity_MyInformation.class);

        Activity_Shop shop = open(main, R.id.linearLayout_fragment_mine_shop, Activity_Shop.class);
        // The shop header shows "商城".
        assertEquals("商城", text(shop, R.id.textView_headerView_title));
    }

    /* ------------------------------------------------ helpers ------------------------------------------------ */

    /** Buys a paid course through the app's client; the billing stand-in is told it was paid. */
    static void buy(RequestService api, String course, String user) throws Exception {
        // Creates the order through the app's client and marks its trade number paid in
        // StubServer, so the backend counts it as a purchase.
        StubServer.markOrderPaid(api.createOrder(course, user, "127.0.0.1").execute().body().getData().getOut_trade_no());
    }

    /** Books a consultation slot through the app's client and returns the booking's id. */
    static String book(RequestService api, String slot, String user) throws Exception {
        // A failed booking stops the test here.
        assertTrue(api.doAppointment(user, slot, "").execute().body().isSuccess());
        String id = null;
        for (com.brinezo.paredu.bean.ConsultingInfo c : api.getMyConsulting(user, 0, 0).execute().body().getData()) {
            // Keeps the largest numeric cId among the user's consultations. That is the newest
            // booking when ids grow with each booking. The result is null if the list is empty,
            // and a non-numeric id throws.
            if (id == null || Long.parseLong(c.getcId()) > Long.parseLong(id)) id = c.getcId();
        }
        return id;
    }

    /** The main page on its profile tab. */
    static Activity_MainPage profileTab() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_mine));
        // Runs posted work so the tab's rows exist before callers tap them.
        idle();
        return main;
    }

    /** Taps a row of the profile tab and opens the screen it starts. */
    static <T extends Activity> T open(Activity_MainPage main, int rowId, Class<T> screen) {
        tap(main.findViewById(rowId));
        return follow(main, screen);
    }

    /** The row at a position of the app's adapter, in a pull-to-refresh list (its header comes first). */
    static View item(RecyclerView list, int position) {
        // The pull-to-refresh header takes row 0, so adapter position 0 is row 1.
        return row(list, position + 1);
    }

    /** Drags the list down from its top far enough to refresh it, and lets go. */
    static void pullDown(RecyclerView list) {
        // A fresh layout, run by idle, gives the list its size before the touches.
        list.requestLayout();
        idle();
        long t = SystemClock.uptimeMillis();
        // Presses at y 50 and moves from 100 to 1000 in 50 px steps (19 moves), then lets go at
        // 1000. That is a 950 px drag, all stamped with the same time t.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Runs the refresh work the release posted.
        idle();
    }
}
