/*
 * Writes an evaluation and likes another one for specialist 2001 while logged in. A fresh detail
 * screen then shows both, so they were stored by the back end and not only changed in the open
 * list. evaluationsOf and likes are also used by SpecialistRulesTest.
 */
package com.brinezo.paredu.specialist;

import android.support.v7.widget.RecyclerView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Evaluate;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SpecialistEvaluateTest extends AppTestBase {

    /** 详情页翻到评价页，等列表出来 */
    static RecyclerView evaluationsOf(Activity_SpecialistDetail detail) {
        return Screens.tab(detail, 2, R.id.recyclerView_fragment_specialist_evaluate_evaluateList);
    }

    static String likes(RecyclerView list, String comment) {
        // The row is found by its comment text, so the count stays tied to that evaluation even
        // after a new one is inserted above it.
        return text(rowShowing(list, comment), R.id.textView_item_specialist_evaluation_zanNum);
    }

    @Test
    public void evaluateAndLikeBothShow() {
        logIn("13800000001", "12345678");
        Activity_SpecialistDetail detail = SpecialistBookingTest.detailOf("2001");
        final RecyclerView list = evaluationsOf(detail);
        assertEquals("2", likes(list, "王老师很有耐心，建议很实用。"));
        tap(detail.findViewById(R.id.editText_fragment_specialist_evaluate));
        Activity_Evaluate evaluate = follow(detail, Activity_Evaluate.class);
        type(evaluate, R.id.editText_evaluate_content, "讲解细致 & 有耐心");
        tapShown(evaluate, "提交");
        tapShown(evaluate, "确定");
        assertEquals(true, evaluate.isFinishing());
        waitUntil("the new evaluation", () -> rowTexts(list, R.id.textView_item_specialist_evaluation_content).size() == 2);
        // The new evaluation is listed first, ahead of the older one, and its text with the
        // ampersand comes back unchanged.
        assertEquals(Arrays.asList("讲解细致 & 有耐心", "王老师很有耐心，建议很实用。"),
                rowTexts(list, R.id.textView_item_specialist_evaluation_content));
        assertEquals("张晓明", rowTexts(list, R.id.textView_item_specialist_evaluation_name).get(0));

        // The like is reflected at once, 2 becomes 3, without waiting for a reload.
        tap(rowShowing(list, "王老师很有耐心，建议很实用。").findViewById(R.id.imageView_item_specialist_evaluation_zan));
        assertEquals("3", likes(list, "王老师很有耐心，建议很实用。"));

        // 再进来：评价与点赞都在后台
        final RecyclerView again = evaluationsOf(SpecialistBookingTest.detailOf("2001"));
        waitUntil("the evaluations", () -> rowTexts(again, R.id.textView_item_specialist_evaluation_content).size() == 2);
        assertEquals("讲解细致 & 有耐心", rowTexts(again, R.id.textView_item_specialist_evaluation_content).get(0));
        assertEquals("3", likes(again, "王老师很有耐心，建议很实用。"));
    }
}
