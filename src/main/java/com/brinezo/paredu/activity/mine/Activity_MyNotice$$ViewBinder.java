/*
 * Binds the three views of Activity_MyNotice through ButterKnife's Finder and clears them again on
 * unbind.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_MyNotice$$ViewBinder<T extends Activity_MyNotice> implements ButterKnife.ViewBinder<T>
{
    /**
     * Each lookup is required, so bind fails if the layout lacks any of the ids. castView casts
     * each view to the type of the target field it fills.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.headerView_myNotice, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView_myNotice, "field 'headerView'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView_myNotice_noticeList, "field 'recyclerView_notice'");
        target.recyclerView_notice = finder.castView(view, R.id.recyclerView_myNotice_noticeList, "field 'recyclerView_notice'");
        view = (View) finder.findRequiredView(source, R.id.imageView_myNotice_noData, "field 'imageView_nodata'");
        target.imageView_nodata = finder.castView(view, R.id.imageView_myNotice_noData, "field 'imageView_nodata'");
    }

    /**
     * Nulls the same three fields so the activity no longer holds its views after unbinding.
     */
    @Override
    public void unbind(T target)
    {
        target.headerView = null;
        target.recyclerView_notice = null;
        target.imageView_nodata = null;
    }
}
