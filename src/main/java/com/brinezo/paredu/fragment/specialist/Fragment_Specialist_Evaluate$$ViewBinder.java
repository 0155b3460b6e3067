/*
 * Binds the six views of the specialist evaluation layout to the fragment's package-visible fields
 * and undoes that binding later. Each id is looked up with ButterKnife's Finder as a required view
 * and then cast to the field's type. The description strings are what ButterKnife puts into its
 * error when a required view is missing. The evaluation input box also gets a click listener that
 * forwards to the fragment's click handler. unbind clears the same six fields, so the fragment
 * keeps no views after teardown.
 */
package com.brinezo.paredu.fragment.specialist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Fragment_Specialist_Evaluate$$ViewBinder<T extends Fragment_Specialist_Evaluate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textView_fragment_specialist_evaluate_evaluationValue, "field 'textView_evaluationValue'");
        target.textView_evaluationValue = finder.castView(view, R.id.textView_fragment_specialist_evaluate_evaluationValue, "field 'textView_evaluationValue'");
        // This lookup serves both the field and the click method, which is why its description
        // names both.
        view = finder.findRequiredView(source, R.id.editText_fragment_specialist_evaluate, "field 'editText_evaluate' and method 'onEditText_evaluateClicked'");
        target.editText_evaluate = finder.castView(view, R.id.editText_fragment_specialist_evaluate, "field 'editText_evaluate'");
        // The listener is debounced, so a second tap that arrives before the first one is handled
        // is dropped and the evaluation screen is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditText_evaluateClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ratingBar_fragment_specialist_evaluate, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingBar_fragment_specialist_evaluate, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.draweeView_fragment_specialist_evaluate_avatar, "field 'imageView_avatar'");
        target.imageView_avatar = finder.castView(view, R.id.draweeView_fragment_specialist_evaluate_avatar, "field 'imageView_avatar'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout_fragment_specialist_evaluate_refresh, "field 'layout_refresh'");
        target.layout_refresh = finder.castView(view, R.id.swipeRefreshLayout_fragment_specialist_evaluate_refresh, "field 'layout_refresh'");
        view = finder.findRequiredView(source, R.id.recyclerView_fragment_specialist_evaluate_evaluateList, "field 'recyclerView_evaluation'");
        target.recyclerView_evaluation = finder.castView(view, R.id.recyclerView_fragment_specialist_evaluate_evaluateList, "field 'recyclerView_evaluation'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared; the click listener stays on the view itself.
        target.textView_evaluationValue = null;
        target.editText_evaluate = null;
        target.ratingBar = null;
        target.imageView_avatar = null;
        target.layout_refresh = null;
        target.recyclerView_evaluation = null;
    }
}
