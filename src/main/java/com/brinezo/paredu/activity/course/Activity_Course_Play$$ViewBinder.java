/*
 * Connects the course play screen's layout to an Activity_Course_Play instance. bind looks up each
 * required view by resource id, casts it into the matching field on the target, and on five of the
 * image views installs a click listener that calls the target's handler method. unbind clears the
 * seven view fields again. bind has to run after the target's layout is set, because every lookup
 * is required and reports the described field or method when the id cannot be found.
 */
package com.brinezo.paredu.activity.course;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_Course_Play$$ViewBinder<T extends Activity_Course_Play> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reassigned by each lookup, and each listener is attached right after its
    // lookup, so every listener goes on the view that was just found.
    View view;
    view = (View) finder.findRequiredView(source, R.id.relativeLayout_course_v4playskin, "field 'relativeLayout_course_v4playskin'");
    target.relativeLayout_course_v4playskin = (RelativeLayout) finder.castView(view, R.id.relativeLayout_course_v4playskin, "field 'relativeLayout_course_v4playskin'");
    view = (View) finder.findRequiredView(source, R.id.tab_FindFragment_title, "field 'tab_FindFragment_title'");
    target.tab_FindFragment_title = (TabLayout) finder.castView(view, R.id.tab_FindFragment_title, "field 'tab_FindFragment_title'");
    view = (View) finder.findRequiredView(source, R.id.vp_FindFragment_pager, "field 'vp_FindFragment_pager'");
    target.vp_FindFragment_pager = (ViewPager) finder.castView(view, R.id.vp_FindFragment_pager, "field 'vp_FindFragment_pager'");
    // The description names both the field and the click method, so a missing view reports both of
    // its uses.
    view = (View) finder.findRequiredView(source, R.id.iv_play_black, "field 'iv_play_black' and method 'activityExit'");
    target.iv_play_black = (ImageView) finder.castView(view, R.id.iv_play_black, "field 'iv_play_black'");
    // DebouncingOnClickListener passes a click to doClick only while it is not suppressing
    // repeats, so a rapid burst of taps on the exit image does not call activityExit once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityExit();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_play_collection, "field 'iv_play_collection' and method 'onImageView_KeepCourseClicked'");
    target.iv_play_collection = (ImageView) finder.castView(view, R.id.iv_play_collection, "field 'iv_play_collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_KeepCourseClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_play_download, "field 'iv_play_download' and method 'onImageView_DownLoadCousreClicked'");
    target.iv_play_download = (ImageView) finder.castView(view, R.id.iv_play_download, "field 'iv_play_download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_DownLoadCousreClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_play_share, "field 'iv_play_share' and method 'onImageView_ShareCourseClicked'");
    target.iv_play_share = (ImageView) finder.castView(view, R.id.iv_play_share, "field 'iv_play_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_ShareCourseClicked();
      }
    });
    // The questionnaires image is looked up only so its click can be wired; it has no field on the
    // target, which is why unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.iv_play_questionnaires, "method 'onImageView_QuestionnairesCousreClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_QuestionnairesCousreClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled here; the click listeners set in bind stay on their
    // views.
    target.relativeLayout_course_v4playskin = null;
    target.tab_FindFragment_title = null;
    target.vp_FindFragment_pager = null;
    target.iv_play_black = null;
    target.iv_play_collection = null;
    target.iv_play_download = null;
    target.iv_play_share = null;
  }
}
