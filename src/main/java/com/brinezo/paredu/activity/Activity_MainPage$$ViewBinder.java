/*
 * Binds Activity_MainPage's tab icons, tab labels, red point and tip images to the views in its
 * layout, and connects the five tab containers to the activity's click handlers through
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id, casts it to the
 * field's type and assigns it to the target. unbind later clears the same field references. The
 * quoted field and method names are what ButterKnife puts in its error message when a lookup or
 * cast fails.
 */
package com.brinezo.paredu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

/**
 * T is bounded by Activity_MainPage so the binder can write the activity's package-private fields
 * and call its package-private handlers directly. None of them can therefore be private.
 */
public class Activity_MainPage$$ViewBinder<T extends Activity_MainPage> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; for an activity this is the activity itself.
   * findRequiredView throws when an id is absent, so every id listed here must exist in the
   * inflated layout. Otherwise binding stops with an exception, which Activity_MainPage.onCreate
   * handles by finishing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_main_tab_mine, "field 'imageView_tab_mine'");
    // castView checks the found view against the field's declared type. A layout change to another
    // widget type then fails with a message naming the field, not with a bare ClassCastException
    // later on.
    target.imageView_tab_mine = finder.castView(view, R.id.imageView_main_tab_mine, "field 'imageView_tab_mine'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_mine, "field 'textView_tab_mine'");
    target.textView_tab_mine = finder.castView(view, R.id.textView_mainPage_tab_mine, "field 'textView_tab_mine'");
    view = finder.findRequiredView(source, R.id.imageView_main_tab_main, "field 'imageView_tab_main'");
    target.imageView_tab_main = finder.castView(view, R.id.imageView_main_tab_main, "field 'imageView_tab_main'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_main, "field 'textView_tab_main'");
    target.textView_tab_main = finder.castView(view, R.id.textView_mainPage_tab_main, "field 'textView_tab_main'");
    view = finder.findRequiredView(source, R.id.imageView_main_tab_course, "field 'imageView_tab_course'");
    target.imageView_tab_course = finder.castView(view, R.id.imageView_main_tab_course, "field 'imageView_tab_course'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_course, "field 'textView_tab_course'");
    target.textView_tab_course = finder.castView(view, R.id.textView_mainPage_tab_course, "field 'textView_tab_course'");
    view = finder.findRequiredView(source, R.id.imageView_main_tab_message, "field 'imageView_tab_message'");
    target.imageView_tab_message = finder.castView(view, R.id.imageView_main_tab_message, "field 'imageView_tab_message'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_message, "field 'textView_tab_message'");
    target.textView_tab_message = finder.castView(view, R.id.textView_mainPage_tab_message, "field 'textView_tab_message'");
    view = finder.findRequiredView(source, R.id.imageView_main_tab_specialist, "field 'imageView_tab_specialist'");
    target.imageView_tab_specialist = finder.castView(view, R.id.imageView_main_tab_specialist, "field 'imageView_tab_specialist'");
    view = finder.findRequiredView(source, R.id.textView_mainPage_tab_specialist, "field 'textView_tab_specialist'");
    target.textView_tab_specialist = finder.castView(view, R.id.textView_mainPage_tab_specialist, "field 'textView_tab_specialist'");
    view = finder.findRequiredView(source, R.id.view_mainPage_redPoint, "field 'view_redPoint'");
    // view_redPoint is declared as a plain View, so the found view is assigned without a cast.
    target.view_redPoint = view;
    view = finder.findRequiredView(source, R.id.imageView_main_tips, "field 'imageView_main_tips'");
    target.imageView_main_tips = finder.castView(view, R.id.imageView_main_tips, "field 'imageView_main_tips'");
    view = finder.findRequiredView(source, R.id.imageView_main_message_tips, "field 'imageView_main_message_tips'");
    target.imageView_main_message_tips = finder.castView(view, R.id.imageView_main_message_tips, "field 'imageView_main_message_tips'");
    // The listener is attached to each tab's LinearLayout rather than its icon or label, so a tap
    // anywhere in the tab reaches the handler.
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_main, "method 'onLayout_tabMainClicked'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has moved past
    // the previous one, so it forwards at most one of a burst to doClick. The activity adds its
    // own fast double click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayout_tabMainClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_mine, "method 'onLayout_tabMineClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayout_tabMineClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_course, "method 'onLayout_tabCourseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayout_tabCourseClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_message, "method 'onLayout_tabMessageClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayout_tabMessageClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_mainPage_tab_specialist, "method 'onLayout_tabSpecialistClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLayout_tabSpecialistClicked(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners set in bind stay on their views. Any
   * bound field read after unbind is null.
   */
  @Override public void unbind(T target) {
    target.imageView_tab_mine = null;
    target.textView_tab_mine = null;
    target.imageView_tab_main = null;
    target.textView_tab_main = null;
    target.imageView_tab_course = null;
    target.textView_tab_course = null;
    target.imageView_tab_message = null;
    target.textView_tab_message = null;
    target.imageView_tab_specialist = null;
    target.textView_tab_specialist = null;
    target.view_redPoint = null;
    target.imageView_main_tips = null;
    target.imageView_main_message_tips = null;
  }
}
