/*
 * Connects the fragment's views and click handlers to an inflated layout. bind looks up each
 * required view by resource id through the Finder and casts six of them into fields on the target.
 * It gives eight other views debounced click listeners that forward to two handler methods on the
 * target. unbind nulls only those six fields and leaves the click listeners attached to their
 * views. bind must run on a layout that contains every listed id, and unbind after the views are
 * no longer used.
 */
package com.brinezo.paredu.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Fragment_Main$$ViewBinder<T extends Fragment_Main> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method that needs the view, so a missing
   * id fails with a message saying what required it. The one local variable is reused for every
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPage_mainPage_banner, "field 'viewPage_mainPage_banner'");
    target.viewPage_mainPage_banner = finder.castView(view, R.id.viewPage_mainPage_banner, "field 'viewPage_mainPage_banner'");
    view = finder.findRequiredView(source, R.id.indicator_fragment_manager_bannerIndicator, "field 'indicator_banner'");
    target.indicator_banner = finder.castView(view, R.id.indicator_fragment_manager_bannerIndicator, "field 'indicator_banner'");
    view = finder.findRequiredView(source, R.id.LinearLayout_Main_Course_One, "field 'LinearLayout_Main_Course_One'");
    target.LinearLayout_Main_Course_One = finder.castView(view, R.id.LinearLayout_Main_Course_One, "field 'LinearLayout_Main_Course_One'");
    view = finder.findRequiredView(source, R.id.LinearLayout_Main_Course_Two, "field 'LinearLayout_Main_Course_Two'");
    target.LinearLayout_Main_Course_Two = finder.castView(view, R.id.LinearLayout_Main_Course_Two, "field 'LinearLayout_Main_Course_Two'");
    view = finder.findRequiredView(source, R.id.LinearLayout_Main_Popular_One, "field 'LinearLayout_Main_Popular_One'");
    target.LinearLayout_Main_Popular_One = finder.castView(view, R.id.LinearLayout_Main_Popular_One, "field 'LinearLayout_Main_Popular_One'");
    view = finder.findRequiredView(source, R.id.LinearLayout_Main_Popular_Two, "field 'LinearLayout_Main_Popular_Two'");
    target.LinearLayout_Main_Popular_Two = finder.castView(view, R.id.LinearLayout_Main_Popular_Two, "field 'LinearLayout_Main_Popular_Two'");
    // All four type tiles share one handler, and the target tells them apart by the id of the
    // clicked view. DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view = finder.findRequiredView(source, R.id.LinearLayout_main_type0, "method 'LinearLayoutChangeFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinearLayoutChangeFragment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LinearLayout_main_type1, "method 'LinearLayoutChangeFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinearLayoutChangeFragment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LinearLayout_main_type2, "method 'LinearLayoutChangeFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinearLayoutChangeFragment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LinearLayout_main_type3, "method 'LinearLayoutChangeFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LinearLayoutChangeFragment(p0);
      }
    });
    // These four tiles forward to onLinearLayoutChangeActivityClicked, which runs its own
    // fast-double-click check on top of this debouncing.
    view = finder.findRequiredView(source, R.id.linearLayout_main_advice, "method 'onLinearLayoutChangeActivityClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutChangeActivityClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_main_information, "method 'onLinearLayoutChangeActivityClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutChangeActivityClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_main_shop, "method 'onLinearLayoutChangeActivityClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutChangeActivityClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_main_blog, "method 'onLinearLayoutChangeActivityClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayoutChangeActivityClicked(p0);
      }
    });
  }

  /**
   * Only the six field bindings are cleared. The views bound to methods keep their listeners, and
   * those listeners hold the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.viewPage_mainPage_banner = null;
    target.indicator_banner = null;
    target.LinearLayout_Main_Course_One = null;
    target.LinearLayout_Main_Course_Two = null;
    target.LinearLayout_Main_Popular_One = null;
    target.LinearLayout_Main_Popular_Two = null;
  }
}
