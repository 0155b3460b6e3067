/*
 * Connects Fragment_Specialist to its layout: bind looks up the specialist XRecyclerView and the
 * no-data image and stores them in the fragment's fields, then sends clicks on the search layout
 * to onLayout_seacherClicked. unbind clears both view fields.
 */
package com.brinezo.paredu.fragment.specialist;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;

public class Fragment_Specialist$$ViewBinder<T extends com.brinezo.paredu.fragment.specialist.Fragment_Specialist> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_fragment_specialist_specialistList, "field 'recyclerView_specialistList'");
    target.recyclerView_specialistList = finder.castView(view, R.id.recyclerView_fragment_specialist_specialistList, "field 'recyclerView_specialistList'");
    view = finder.findRequiredView(source, R.id.imageView_fragment_specialist_noData, "field 'imageView_nodata'");
    target.imageView_nodata = finder.castView(view, R.id.imageView_fragment_specialist_noData, "field 'imageView_nodata'");
    // Only the click listener needs this view, so no field receives it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_specialist_search, "method 'onLayout_seacherClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along as the method's parameter.
        target.onLayout_seacherClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView_specialistList = null;
    target.imageView_nodata = null;
  }
}
