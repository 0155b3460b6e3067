/*
 * Connects the eight view fields of Activity_Efficiency to the views in its layout and later
 * detaches them. bind looks up each view by resource id in source through the Finder, casts it to
 * the field's declared type and stores it on target. unbind sets the same eight fields back to
 * null, so the activity no longer holds those views. The activity calls bind only after its
 * content view is set.
 */
package com.brinezo.paredu.activity.mine.efficiency;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Efficiency$$ViewBinder<T extends com.brinezo.paredu.activity.mine.efficiency.Activity_Efficiency> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines finds a view and then casts
        // it into its field.
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent, so
        // binding stops at the first missing view.
        view = finder.findRequiredView(source, R.id.headerView_question_choose, "field 'headerView_question_choose'");
        target.headerView_question_choose = finder.castView(view, R.id.headerView_question_choose, "field 'headerView_question_choose'");
        view = finder.findRequiredView(source, R.id.linearLayout_question_text, "field 'linearLayout_question_text'");
        target.linearLayout_question_text = finder.castView(view, R.id.linearLayout_question_text, "field 'linearLayout_question_text'");
        view = finder.findRequiredView(source, R.id.linearLayout_question_choose, "field 'linearLayout_question_choose'");
        target.linearLayout_question_choose = finder.castView(view, R.id.linearLayout_question_choose, "field 'linearLayout_question_choose'");
        view = finder.findRequiredView(source, R.id.editText_efficiency_answer_text, "field 'editText_efficiency_answer_text'");
        target.editText_efficiency_answer_text = finder.castView(view, R.id.editText_efficiency_answer_text, "field 'editText_efficiency_answer_text'");
        // The id here is textView_question_right, while the target field and the description
        // string use floatingActionButton_question_right; the description is the text shown in a
        // failure message.
        view = finder.findRequiredView(source, R.id.textView_question_right, "field 'floatingActionButton_question_right'");
        target.floatingActionButton_question_right = finder.castView(view, R.id.textView_question_right, "field 'floatingActionButton_question_right'");
        view = finder.findRequiredView(source, R.id.textView_question_left, "field 'floatingActionButton_question_left'");
        target.floatingActionButton_question_left = finder.castView(view, R.id.textView_question_left, "field 'floatingActionButton_question_left'");
        view = finder.findRequiredView(source, R.id.recyclerView_question_option_lists, "field 'recyclerView_question_option_lists'");
        target.recyclerView_question_option_lists = finder.castView(view, R.id.recyclerView_question_option_lists, "field 'recyclerView_question_option_lists'");
        view = finder.findRequiredView(source, R.id.textView_question_efficiency_title, "field 'textView_question_efficiency_title'");
        target.textView_question_efficiency_title = finder.castView(view, R.id.textView_question_efficiency_title, "field 'textView_question_efficiency_title'");
    }

    @Override
    public void unbind(T target) {
        // This list matches bind field for field, so any field added to bind needs a matching null
        // here.
        target.headerView_question_choose = null;
        target.linearLayout_question_text = null;
        target.linearLayout_question_choose = null;
        target.editText_efficiency_answer_text = null;
        target.floatingActionButton_question_right = null;
        target.floatingActionButton_question_left = null;
        target.recyclerView_question_option_lists = null;
        target.textView_question_efficiency_title = null;
    }
}
