/*
 * Binds the three views of the notice history screen. bind finds each required view by id in
 * source and casts it into the matching target field, and unbind sets the same three fields back
 * to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_MyNoticeHistory$$ViewBinder<T extends com.brinezo.paredu.activity.mine.Activity_MyNoticeHistory>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.headerView_myNotice, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView_myNotice, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.recyclerView_myNotice_noticeList, "field 'recyclerView_notice'");
        target.recyclerView_notice = finder.castView(view, R.id.recyclerView_myNotice_noticeList, "field 'recyclerView_notice'");
        view = finder.findRequiredView(source, R.id.imageView_myNotice_noData, "field 'imageView_nodata'");
        target.imageView_nodata = finder.castView(view, R.id.imageView_myNotice_noData, "field 'imageView_nodata'");
    }

    @Override
    public void unbind(T target)
    {
        // Clearing the fields drops the target's references to the views after unbinding.
        target.headerView = null;
        target.recyclerView_notice = null;
        target.imageView_nodata = null;
    }
}
