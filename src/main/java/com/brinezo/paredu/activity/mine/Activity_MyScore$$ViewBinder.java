/*
 * Binds the five views of the points screen. bind finds each required view by id in source and
 * casts it into the matching target field. unbind sets the same five fields back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_MyScore$$ViewBinder<T extends com.brinezo.paredu.activity.mine.Activity_MyScore>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The quoted text names the field that a missing view or a failed cast is reported
        // against. Each field keeps the same id for its lookup and its cast.
        view = finder.findRequiredView(source, R.id.headerView_myPoint, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView_myPoint, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout_myPoint_refresh, "field 'layout_refresh'");
        target.layout_refresh = finder.castView(view, R.id.swipeRefreshLayout_myPoint_refresh, "field 'layout_refresh'");
        view = finder.findRequiredView(source, R.id.recyclerView_myPoint_recordList, "field 'recyclerView_history'");
        target.recyclerView_history = finder.castView(view, R.id.recyclerView_myPoint_recordList, "field 'recyclerView_history'");
        view = finder.findRequiredView(source, R.id.imageView_myPoint_noData, "field 'imageView_nodata'");
        target.imageView_nodata = finder.castView(view, R.id.imageView_myPoint_noData, "field 'imageView_nodata'");
        view = finder.findRequiredView(source, R.id.textView_myPoint_allPointNum, "field 'textView_pointNum'");
        target.textView_pointNum = finder.castView(view, R.id.textView_myPoint_allPointNum, "field 'textView_pointNum'");
    }

    @Override
    public void unbind(T target)
    {
        // Clearing every bound field drops the target's references to the views after unbinding.
        // It must list the same fields that bind fills.
        target.headerView = null;
        target.layout_refresh = null;
        target.recyclerView_history = null;
        target.imageView_nodata = null;
        target.textView_pointNum = null;
    }
}
