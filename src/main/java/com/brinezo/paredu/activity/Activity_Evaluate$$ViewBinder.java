/*
 * Binds the header and the text input of Activity_Evaluate by looking each up by resource id and
 * casting it into the matching field. Unbinding clears both fields so the activity no longer
 * refers to the views.
 */
package com.brinezo.paredu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Evaluate$$ViewBinder<T extends Activity_Evaluate>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name goes into the error raised when the layout lacks this id, so a bad
        // layout fails here rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.headerView_evaluate, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView_evaluate, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.editText_evaluate_content, "field 'editText_content'");
        target.editText_content = finder.castView(view, R.id.editText_evaluate_content, "field 'editText_content'");
    }

    @Override public void unbind(T target) {
        target.headerView = null;
        target.editText_content = null;
    }
}
