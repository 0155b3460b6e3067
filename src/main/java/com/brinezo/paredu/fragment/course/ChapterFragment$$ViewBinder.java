/*
 * Connects ChapterFragment's rv_play_item field to the view with id rv_play_item when bind runs,
 * failing through findRequiredView if that view is absent. Unbind clears the field.
 */
package com.brinezo.paredu.fragment.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class ChapterFragment$$ViewBinder<T extends com.brinezo.paredu.fragment.course.ChapterFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_play_item, "field 'rv_play_item'");
        target.rv_play_item = finder.castView(view, R.id.rv_play_item, "field 'rv_play_item'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference lets the detached RecyclerView be released with its layout.
        target.rv_play_item = null;

    }
}
