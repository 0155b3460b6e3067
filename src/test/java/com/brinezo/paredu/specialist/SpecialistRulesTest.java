/*
 * Covers edge rules of the specialist feature against the stub back end: a slot filled after its
 * list loaded, and evaluating without login or text. It also covers a like after an earlier visit,
 * evaluation paging without duplicates, and retries after offline or server failure. Further cases
 * are a refresh after a failed first load, empty and unmatched searches, and a declined notice
 * reopened from history. Setup mostly goes through the logged-in request service, while checks
 * reopen detail screens so the values come from the back end. Two tests stop the stub server and
 * start it again on its default port.
 */
package com.brinezo.paredu.specialist;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Evaluate;
import com.brinezo.paredu.activity.mine.Activity_MyNotice;
import com.brinezo.paredu.activity.mine.Activity_MyNoticeHistory;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_payment;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistSearch;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistSearch_Result;
import com.brinezo.paredu.base.RequestService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import server.StubServer;

import static com.brinezo.paredu.specialist.SpecialistBookingTest.bookButton;
import static com.brinezo.paredu.specialist.SpecialistBookingTest.count;
import static com.brinezo.paredu.specialist.SpecialistBookingTest.detailOf;
import static com.brinezo.paredu.specialist.SpecialistBookingTest.slotsOf;
import static com.brinezo.paredu.specialist.SpecialistEvaluateTest.evaluationsOf;
import static com.brinezo.paredu.specialist.SpecialistEvaluateTest.likes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpecialistRulesTest extends AppTestBase {

    @Test
    public void slotFilledMeanwhileIsRefusedAndNothingKept() throws Exception {
        RequestService service = logIn("13800000001", "12345678").getRequestService();
        Activity_SpecialistDetail detail = detailOf("2002");
        RecyclerView slots = slotsOf(detail);
        // 列表出来之后，别的家长约满了这一时段
        for (String other : new String[]{"1002", "1003", "1004", "1005"}) {
            // Four other users fill slot 304: with the one booking it already has that makes 5/5,
            // while the detail on screen still shows the older count.
            assertTrue(service.doAppointment(other, "304", "").execute().body().isSuccess());
        }
        // The stale row still offers its button; the two positive taps pass the agreement and
        // remarks dialogs before the back end refuses.
        tap(bookButton(row(slots, 0)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_UIAlertView_positive));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_UIAlertView_positive));
        waitForText(detail, "该时段预约已满");

        // A fresh detail shows the full count, no book button and no status image, so the refused
        // attempt left nothing for this user.
        View row = row(slotsOf(detailOf("2002")), 0);
        assertEquals("5/5", count(row));
        assertEquals(View.GONE, bookButton(row).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageView_item_specialist_appointment_status).getVisibility());
    }

    @Test
    public void evaluatingNeedsLoginAndText() {
        Activity_SpecialistDetail detail = detailOf("2005");
        // The evaluations tab is opened so its evaluate field is on screen before the tap.
        evaluationsOf(detail);
        tap(detail.findViewById(R.id.editText_fragment_specialist_evaluate));
        waitForText(detail, "您还没有登录");
        // A guest gets only the login prompt; no activity is started.
        assertNull(shadowOf(detail).getNextStartedActivity());

        logIn("13800000001", "12345678");
        tap(detail.findViewById(R.id.editText_fragment_specialist_evaluate));
        Activity_Evaluate evaluate = follow(detail, Activity_Evaluate.class);
        tapShown(evaluate, "提交");
        // An empty submission is stopped with a prompt and the screen stays open.
        waitForText(evaluate, "请输入评价内容");
        assertFalse(evaluate.isFinishing());

        RecyclerView list = evaluationsOf(detailOf("2005"));
        // A fresh detail of this specialist lists no evaluation, so the rejected submission stored
        // nothing.
        assertEquals(0, rowTexts(list, R.id.textView_item_specialist_evaluation_content).size());
    }

    @Test
    public void likeCountsOnceAfterTheSpecialistWasOpenedBefore() throws Exception {
        RequestService service = logIn("13800000001", "12345678").getRequestService();
        // Another user's evaluation exists before any detail is opened; its text is URL-encoded in
        // UTF-8 as the evaluate helper does.
        assertTrue(service.evaluateSpecialist("2004", URLEncoder.encode("方法很实用", "UTF-8"), "1002").execute().body().isSuccess());
        // 先看过一次再返回
        ActivityController<Activity_SpecialistDetail> first = Robolectric.buildActivity(Activity_SpecialistDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_SpecialistDetail.class).putExtra("expertId", "2004")).setup();
        evaluationsOf(first.get());
        // The first detail runs its whole lifecycle to destruction before a second one opens; the
        // like on the second must still raise the count from 0 to exactly 1.
        first.pause().stop().destroy();

        RecyclerView list = evaluationsOf(detailOf("2004"));
        tap(rowShowing(list, "方法很实用").findViewById(R.id.imageView_item_specialist_evaluation_zan));
        assertEquals("1", likes(list, "方法很实用"));
        final RecyclerView again = evaluationsOf(detailOf("2004"));
        // A third detail must read the same 1 from the back end.
        waitUntil("the like kept", () -> likes(again, "方法很实用").equals("1"));
    }

    @Test
    public void evaluationsPageWithoutDoubles() throws Exception {
        RequestService service = logIn("13800000001", "12345678").getRequestService();
        // Twelve evaluations make one full page of ten and a second page of two.
        List<String> written = evaluate(service, 12);
        final RecyclerView list = evaluationsOf(detailOf("2006"));
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        List<String> shown = rowTexts(list, R.id.textView_item_specialist_evaluation_content);
        // Comparing as sets ignores order; the size check then rules out a doubled row, since
        // twelve rows holding a duplicate would give fewer than twelve distinct texts.
        assertEquals(new HashSet<>(written), new HashSet<>(shown));
        assertEquals(12, shown.size());
    }

    /** A next page that failed, offline or on the network, comes on the next scroll to the end. */
    @Test
    public void aFailedNextPageComesOnTheNextScroll() throws Exception {
        RequestService service = logIn("13800000001", "12345678").getRequestService();
        // Thirty-two evaluations leave rows beyond each page of ten, so the counts 10, 20 and 30
        // each need one more page.
        evaluate(service, 32);
        Activity_SpecialistDetail detail = detailOf("2006");
        final RecyclerView list = evaluationsOf(detail);
        offline();
        scrollToEnd(list);
        // Offline, the next page fails with the network prompt; after wifi comes back, a new
        // scroll from the top loads it, 10 to 20 rows.
        waitForText(detail, "网络不可用，请检查网络设置");
        wifi(true);
        // Scrolling back first makes the following scrollToEnd a fresh arrival at the end.
        list.scrollToPosition(0);
        scrollToEnd(list);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 20);

        // With the server stopped the failure shows the busy prompt instead of the network one.
        StubServer.stop();
        list.scrollToPosition(0);
        scrollToEnd(list);
        waitForText(detail, "服务器繁忙，请稍后再试");
        StubServer.start(StubServer.DEFAULT_PORT);
        // The restarted server gets 32 evaluations again before the retry, which then brings the
        // list to 30 rows.
        evaluate(service, 32);
        list.scrollToPosition(0);
        scrollToEnd(list);
        waitUntil("the third page", () -> list.getAdapter().getItemCount() == 30);
    }

    /** A pull after a first load that failed shows the list and stops the spinner. */
    @Test
    public void aRefreshAfterAFailedFirstLoadStopsSpinning() throws Exception {
        Activity_SpecialistDetail detail = detailOf("2001");
        final TabLayout tabs = Screens.await(detail, R.id.tabLayout_specialistDetail_tabs);
        // The wait lets the detail's first loads finish with the server up, so only the
        // evaluations tab's own load meets the stopped server.
        waitUntil("the tabs", () -> tabs.getTabCount() == 3 && backendSettled());
        StubServer.stop();
        tabs.getTabAt(2).select();
        waitForText(detail, "服务器繁忙，请稍后再试");
        StubServer.start(StubServer.DEFAULT_PORT);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) detail.findViewById(R.id.swipeRefreshLayout_fragment_specialist_evaluate_refresh);
        pullDown(refresh);
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView_fragment_specialist_evaluate_evaluateList);
        waitUntil("the evaluations", () -> list.getAdapter() != null && backendSettled());
        // After the pull the list holds the one evaluation this specialist starts with.
        assertEquals(1, list.getAdapter().getItemCount());
        // The spinner that pullDown turned on is off again, so the refresh path stopped it.
        assertFalse(refresh.isRefreshing());
    }

    /** The specialist 2006 gets this many evaluations from user 1001, the oldest first; their texts. */
    private static List<String> evaluate(RequestService service, int count) throws Exception {
        List<String> written = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            written.add("第" + i + "条评价");
            // Each text is URL-encoded in UTF-8 for the call, while the list keeps the plain texts
            // to compare with what the screen shows.
            assertTrue(service.evaluateSpecialist("2006", URLEncoder.encode("第" + i + "条评价", "UTF-8"), "1001").execute().body().isSuccess());
        }
        return written;
    }

    /** What a pull down to refresh ends in: the spinner shows and the layout tells its listener. */
    private static void pullDown(SwipeRefreshLayout refresh) throws Exception {
        // The listener is private, so it is read by reflection; the lookup throws
        // NoSuchFieldException if the support library names that field differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning refreshing on first leaves the spinner as a real pull would, so the test can
        // check the listener turns it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void searchWithoutMatchShowsNoDataAndEmptyTextOpensNothing() {
        Activity_SpecialistSearch search = Robolectric.buildActivity(Activity_SpecialistSearch.class).setup().get();
        EditText text = (EditText) search.findViewById(R.id.editText_specialistSearch_content);
        // Searching with an empty field starts nothing; the wait lets the hot-tag load finish so
        // the check does not race it.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the hot tags to come", () -> !search.isConnecting());
        assertNull(shadowOf(search).getNextStartedActivity());

        text.setText("天文");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final Activity_SpecialistSearch_Result result = follow(search, Activity_SpecialistSearch_Result.class);
        // A term that matches nobody still opens the result screen, which shows the no-data image
        // and hides the list.
        waitUntil("the empty result", () -> result.findViewById(R.id.imageView_specialistSearch_result_noData).isShown());
        assertFalse(result.findViewById(R.id.recyclerView_specialistSearch_result_resultList).isShown());
    }

    @Test
    public void declinedNoticeCannotBeDecidedAgain() throws Exception {
        RequestService service = logIn("13800000001", "12345678").getRequestService();
        // Slot 307 is a paid slot, 50 per its notice, so its notice opens the payment screen.
        assertTrue(service.doAppointment("1001", "307", "").execute().body().isSuccess());
        String notice = "李娜已接受您的预约申请，预约费用￥50.0，请确认支付或取消预约。";
        Activity_MyNotice notices = Robolectric.buildActivity(Activity_MyNotice.class).setup().get();
        Activity_Appointment_payment decline = AppointmentNoticeTest.open(notices, notice, Activity_Appointment_payment.class);
        tap(decline.findViewById(R.id.button_appointmentPayment_cancelAppointment));
        waitUntil("the payment screen to close", decline::isFinishing);
        // 取消让出了名额
        View slot = row(slotsOf(detailOf("2003")), 0);
        // The slot of specialist 2003 is back to 1/5, so the decline returned the place.
        assertEquals("1/5", count(slot));
        assertEquals(View.VISIBLE, slot.findViewById(R.id.imageView_item_specialist_appointment_status).getVisibility());

        // 从历史消息再打开它，想再确认：后台不接受，页面不关
        Activity_MyNoticeHistory history = Robolectric.buildActivity(Activity_MyNoticeHistory.class).setup().get();
        // The same notice is found again in the history list; paying on it there is refused with
        // the busy prompt and the screen stays open.
        Activity_Appointment_payment again = AppointmentNoticeTest.open(history, notice, Activity_Appointment_payment.class);
        tap(again.findViewById(R.id.button_appointmentPayment_pay));
        waitForText(again, "服务器繁忙，请稍后再试");
        assertFalse(again.isFinishing());
    }
}
