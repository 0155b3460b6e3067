package com.brinezo.paredu.mine2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.mine.Activity_LearningHistory;
import com.brinezo.paredu.activity.mine.Activity_MyCourse;
import com.brinezo.paredu.activity.mine.Activity_MyFavorite;
import com.brinezo.paredu.activity.mine.Activity_MyScore;
import com.brinezo.paredu.activity.mine.Activity_PurchaseHistory;
import com.brinezo.paredu.base.RequestService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the personal centre's lists, each opened from the profile tab. */
public class MyListsTest extends AppTestBase {

    @Test
    public void learnedAndFavouredCoursesAreListedAndALongPressRemovesAFavourite() throws Exception {
        RequestService api = logIn("13800000001", "12345678").getRequestService();
        assertTrue(api.coursesLearn("3", "301", "1001").execute().body().isSuccess());
        assertTrue(api.AddFav("5", "1001").execute().body().isSuccess());
        assertTrue(api.AddFav("6", "1001").execute().body().isSuccess());
        Activity_MainPage main = profileTab();

        final Activity_MyCourse courses = open(main, R.id.linearLayout_fragment_mine_myCourse, Activity_MyCourse.class);
        final RecyclerView courseList = (RecyclerView) courses.findViewById(R.id.recyclerView_myCourse_courseList);
        waitUntil("my courses", () -> rows(courseList, R.id.textView_item_myCourse_title).equals(Arrays.asList("二年级语文：看图写话")));
        pause();
        tap(courses.findViewById(R.id.headerView_myCourse), "学习记录");
        final Activity_LearningHistory history = follow(courses, Activity_LearningHistory.class);
        final RecyclerView historyList = (RecyclerView) history.findViewById(R.id.recyclerView_learningHistory_consultingList);
        waitUntil("the history", () -> rows(historyList, R.id.textView_item_learningHistory_content).size() == 1);
        System.out.println("HIST " + rows(historyList, R.id.textView_item_learningHistory_content));

        final Activity_MyFavorite favourites = open(main, R.id.linearLayout_fragment_mine_favor, Activity_MyFavorite.class);
        final RecyclerView favList = (RecyclerView) favourites.findViewById(R.id.recyclerView_myFavorite_recordList);
        waitUntil("the favourites", () -> rows(favList, R.id.textView_item_myFavorite_title)
                .equals(Arrays.asList("三年级数学：乘法口诀", "三年级英语：字母与发音")));
        pause();
        row(favList, 0).findViewById(R.id.relativeLayout_item_myFavorite_root).performLongClick();
        dialogView().findViewById(R.id.button_UIAlertView_positive).performClick();
        waitUntil("one favourite", () -> rows(favList, R.id.textView_item_myFavorite_title)
                .equals(Arrays.asList("三年级英语：字母与发音")));
        assertEquals(1, api.getFavorite("1001", 1, 10).execute().body().getData().size());
        pause();
        row(favList, 0).findViewById(R.id.relativeLayout_item_myFavorite_root).performClick();
        follow(favourites, Activity_Course_Play.class);
    }

    @Test
    public void pointsAndPurchasesListWhatTheBackendRecordedPageByPage() throws Exception {
        RequestService api = logIn("13800000002", "12345678").getRequestService();
        // 分享 12 门课，各得 2 分；买下 10 门收费课和 1 次咨询
        for (int course = 1; course <= 12; course++) {
            assertTrue(api.addScore4Type("1002", "" + course, 2).execute().body().isSuccess());
        }
        for (String course : Arrays.asList("2", "4", "7", "11", "15", "18", "20", "21", "23", "24")) {
            StubServer.markOrderPaid(api.createOrder(course, "1002", "127.0.0.1").execute().body().getData().getOut_trade_no());
        }
        api.doAppointment("1002", "307", "").execute();
        String booking = api.getMyConsulting("1002", 0, 0).execute().body().getData().get(0).getcId();
        StubServer.markOrderPaid(api.creatConsulationOrder("127.0.0.1", booking, "1002").execute().body().getData().getOut_trade_no());

        final Activity_MainPage main = profileTab();
        waitUntil("the points on the tab", () -> "24".equals(((TextView) main.findViewById(R.id.textView_fragment_mine_pointNum)).getText().toString()));
        Activity_MyScore points = open(main, R.id.linearLayout_fragment_mine_point, Activity_MyScore.class);
        assertEquals("24", ((TextView) points.findViewById(R.id.textView_myPoint_allPointNum)).getText().toString());
        final RecyclerView pointList = (RecyclerView) points.findViewById(R.id.recyclerView_myPoint_recordList);
        waitUntil("the first page of points", () -> pointList.getAdapter() != null && pointList.getAdapter().getItemCount() == 10);
        scrollToEnd(pointList);
                waitUntil("the second page of points", () -> !points.isConnecting() && pointList.getAdapter().getItemCount() > 10);
        List<String> reasons = rows(pointList, R.id.textView_item_pointHistory_name);
        assertEquals(12, reasons.size());
        assertEquals(12, new HashSet<>(reasons).size());
        assertTrue(reasons.contains("分享课程：一年级语文：拼音入门"));

        final Activity_PurchaseHistory purchases = open(main, R.id.linearLayout_fragment_mine_purchaseHistory, Activity_PurchaseHistory.class);
        final RecyclerView purchaseList = (RecyclerView) purchases.findViewById(R.id.recyclerView_purchaseHistory_recordList);
        waitUntil("the first page of purchases", () -> purchaseList.getAdapter() != null && !purchases.isConnecting());
        assertEquals(10, rows(purchaseList, R.id.textView_item_purchaseHistory_name).size());
        scrollToEnd(purchaseList);
        waitUntil("the second page of purchases", () -> !purchases.isConnecting() && rows(purchaseList, R.id.textView_item_purchaseHistory_name).size() > 10);
        List<String> bought = rows(purchaseList, R.id.textView_item_purchaseHistory_name);
        assertEquals(11, new HashSet<>(bought).size());
        assertEquals(11, bought.size());
        assertTrue(bought.contains("咨询:李娜"));
        assertTrue(bought.contains("课程:学科提升：数学思维训练营"));
    }

    @Test
    public void pullingARefreshedListDownShowsANewRecordOnceAtTheTop() throws Exception {
        RequestService api = logIn("13800000003", "12345678").getRequestService();
        StubServer.markOrderPaid(api.createOrder("2", "1003", "127.0.0.1").execute().body().getData().getOut_trade_no());
        final Activity_PurchaseHistory purchases = open(profileTab(), R.id.linearLayout_fragment_mine_purchaseHistory, Activity_PurchaseHistory.class);
        final RecyclerView list = (RecyclerView) purchases.findViewById(R.id.recyclerView_purchaseHistory_recordList);
        waitUntil("the purchase", () -> rows(list, R.id.textView_item_purchaseHistory_name).size() == 1);

        pause();
        StubServer.markOrderPaid(api.createOrder("4", "1003", "127.0.0.1").execute().body().getData().getOut_trade_no());
        pullDown(list);
        waitUntil("the refresh", () -> !purchases.isConnecting());
        pause();
        assertEquals(Arrays.asList("课程:二年级数学：100以内加减法", "课程:一年级数学：认识数字"), rows(list, R.id.textView_item_purchaseHistory_name));
    }

    /* ------------------------------------------------ helpers ------------------------------------------------ */

    /** Drags the list down from its top far enough to refresh it, and lets go. */
    static void pullDown(RecyclerView list) {
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a phone-sized list to its last row, as a user's swipe would, and lets it settle. */
    static void scrollToEnd(RecyclerView list) {
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("LIST h=" + list.getHeight() + " children=" + list.getChildCount() + " items=" + list.getAdapter().getItemCount());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("LIST after h=" + list.getHeight() + " children=" + list.getChildCount() + " state=" + list.getScrollState());
    }

    /** A user's pause between taps: lets delayed work run and passes the double-tap guard. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The main page on its profile tab. */
    static Activity_MainPage profileTab() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        main.findViewById(R.id.linearLayout_mainPage_tab_mine).performClick();
        return main;
    }

    /** Taps a row of the profile tab and opens the screen it starts. */
    static <T extends Activity> T open(Activity_MainPage main, int rowId, Class<T> screen) {
        pause();
        main.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("OPEN " + org.robolectric.shadows.ShadowSystemClock.currentTimeMillis() + " " + visibleTexts(main.getWindow().getDecorView()) + " " + shadowOf(main).peekNextStartedActivity());
        return follow(main, screen);
    }

    /** Lays the list out on a phone-sized screen and reads one text of each row on it. */
    static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> texts = new ArrayList<>();
        if (!list.isShown()) return texts;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The bound row of the list's adapter at a position. */
    static View row(RecyclerView list, int position) {
        rows(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getLayoutPosition() == position + 1) return holder.itemView;
        }
        throw new AssertionError("no row " + position);
    }

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the shown view with this text under root. */
    static void tap(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
