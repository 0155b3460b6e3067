/*
 * Exercises the specialist tab of the main page: its paged list, opening a detail from it, and the
 * search screen with hot tags, typed text and the recent-search record. Both tests start from a
 * freshly built main page and reach each further screen by a tap followed by follow. Screens are
 * read only after waits for the stub back end's answer. The search test depends on its order: the
 * typed search runs twice, a later reopening must list it once, and the hot-tag search must not be
 * listed at all.
 */
package com.brinezo.paredu.specialist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistSearch;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistSearch_Result;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SpecialistListTest extends AppTestBase {

    @Test
    public void tabListsPagesAndOpensDetail() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_specialist));
        final RecyclerView list = Screens.await(main, R.id.recyclerView_fragment_specialist_specialistList);
        // 列表外加了下拉头与加载更多的底
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 2);

        // 滑到底：加载下一页
        scrollToEnd(list);
        // The second page adds two specialists: twelve in all plus the two extra rows gives 14.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12 + 2);
        assertEquals(Arrays.asList("王静怡", "张伟", "李娜", "赵敏", "陈刚", "刘洋", "周丽", "吴磊", "郑红", "孙悦", "马丽", "黄强"),
                rowTexts(list, R.id.textView_item_specialist_name));

        // This specialist is only in the second page, so opening it also shows appended rows
        // respond to taps.
        tap(rowShowing(list, "黄强"));
        Activity_SpecialistDetail detail = follow(main, Activity_SpecialistDetail.class);
        // The introduction belongs to a fragment added later, so the test waits for it before
        // reading the detail's fields.
        Screens.await(detail, R.id.textView_fragment_specialist_introduce_specialistIntro);
        assertEquals("黄强", text(detail, R.id.textView_specialistDetail_name));
        assertEquals("体育与健康顾问", text(detail, R.id.textView_specialistDetail_specialist));
        assertEquals("￥40.0", text(detail, R.id.textView_specialistDetail_fee));
        assertEquals("用运动帮助孩子建立自信与专注。", text(detail, R.id.textView_fragment_specialist_introduce_specialistIntro));
    }

    @Test
    public void searchByHotTagAndByText() {
        Activity_MainPage main = Robolectric.buildActivity(Activity_MainPage.class).setup().get();
        tap(main.findViewById(R.id.linearLayout_mainPage_tab_specialist));
        tap(Screens.await(main, R.id.linearLayout_fragment_specialist_search));
        final Activity_SpecialistSearch search = follow(main, Activity_SpecialistSearch.class);
        final LinearLayout hot = (LinearLayout) search.findViewById(R.id.linearLayout_specialistSearch_hotSearch);
        // Hot tags arrive from the back end, so the layout is empty until the wait sees a child.
        waitUntil("the hot tags", () -> hot.getChildCount() > 0);
        // 热门标签来自专家的标签，按专家数排列；还没有搜索记录，最近搜索不显示
        assertEquals(Arrays.asList("心理健康", "学习习惯", "情绪管理", "注意力", "早期教育", "亲子沟通", "家庭关系", "升学规划"),
                visibleTexts(hot));
        waitUntil("no recent searches", () -> search.findViewById(R.id.linearLayout_specialistSearch_recentSearch_root).getVisibility() == View.GONE);

        // The fourth hot tag, index 3, is tapped; the result screen lists only specialists
        // carrying that tag.
        tap(hot.getChildAt(3).findViewById(R.id.linearLayout_item_hotSearch_root));
        assertEquals(Arrays.asList("张伟", "赵敏", "吴磊"), results(follow(search, Activity_SpecialistSearch_Result.class)));

        EditText text = (EditText) search.findViewById(R.id.editText_specialistSearch_content);
        text.setText("心理");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("张伟", "周丽", "孙悦", "马丽"), results(follow(search, Activity_SpecialistSearch_Result.class)));
        // The same text is searched a second time; the reopened search must still list it just
        // once.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // 再打开搜索：输入的内容只记一次，按热门标签搜索不记
        tap(Screens.await(main, R.id.linearLayout_fragment_specialist_search));
        final LinearLayout recent = (LinearLayout) follow(main, Activity_SpecialistSearch.class).findViewById(R.id.linearLayout_specialistSearch_recentSearch);
        waitUntil("the recent searches", () -> recent.getChildCount() > 0);
        assertEquals(Arrays.asList("心理"), visibleTexts(recent));
    }

    private static List<String> results(Activity_SpecialistSearch_Result result) {
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.recyclerView_specialistSearch_result_resultList);
        // Waits only for an adapter, then reads whatever rows are bound.
        waitUntil("the results", () -> list.getAdapter() != null);
        return rowTexts(list, R.id.textView_item_specialist_name);
    }
}
