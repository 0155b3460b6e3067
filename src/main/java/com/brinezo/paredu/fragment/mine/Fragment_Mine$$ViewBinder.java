/*
 * Connects Fragment_Mine to its inflated layout. bind looks up six views and stores them in the
 * fragment's fields, then attaches click listeners to thirteen layout rows that forward to the
 * fragment's handler methods. unbind clears the six view fields so the fragment stops holding the
 * old view tree, while the click listeners stay on the views themselves. ButterKnife runs bind
 * from ButterKnife.bind(this, view) in the fragment's onCreateView, so the fields and handlers are
 * only usable after that call.
 */
package com.brinezo.paredu.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.badgeview.BGABadgeView;

import com.brinezo.paredu.R;

/**
 * The bound T extends Fragment_Mine so the binder can write straight into the fragment's fields
 * and call its handlers. Those members are package-private, so they are reachable only because
 * this class sits in the same package.
 */
public class Fragment_Mine$$ViewBinder<T extends Fragment_Mine> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder resolves ids against it.
   * findRequiredView throws when an id is missing from the layout, and the quoted field or method
   * name goes into the message. A renamed layout id therefore fails here at bind time instead of
   * later as a null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. Each castView converts it to the declared
    // type of the field being assigned, for example TextView for textView_userName.
    view = finder.findRequiredView(source, R.id.textView_fragment_mine_userName, "field 'textView_userName'");
    target.textView_userName = finder.castView(view, R.id.textView_fragment_mine_userName, "field 'textView_userName'");
    view = finder.findRequiredView(source, R.id.textView_fragment_mine_signature, "field 'textView_signature'");
    target.textView_signature = finder.castView(view, R.id.textView_fragment_mine_signature, "field 'textView_signature'");
    view = finder.findRequiredView(source, R.id.textView_fragment_mine_pointNum, "field 'textView_score'");
    target.textView_score = finder.castView(view, R.id.textView_fragment_mine_pointNum, "field 'textView_score'");
    view = finder.findRequiredView(source, R.id.textView_fragment_mine_favorNum, "field 'textView_favorNum'");
    target.textView_favorNum = finder.castView(view, R.id.textView_fragment_mine_favorNum, "field 'textView_favorNum'");
    view = finder.findRequiredView(source, R.id.draweeView_fragment_mine_avatar, "field 'imageView_avatar'");
    target.imageView_avatar = finder.castView(view, R.id.draweeView_fragment_mine_avatar, "field 'imageView_avatar'");
    // redPoint is cast to BGABadgeView to match the field type declared in the fragment.
    view = finder.findRequiredView(source, R.id.view_fragment_mine_redPoint, "field 'redPoint'");
    target.redPoint = finder.castView(view, R.id.view_fragment_mine_redPoint, "field 'redPoint'");
    // From here on, lookups only attach listeners and store nothing in the fragment, which is why
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_topInfoBar, "method 'onLayout_topInfoBarClicked'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, then passes the clicked view to doClick. Most fragment handlers add their own
    // fast-double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_topInfoBarClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_setting, "method 'onLayout_settingClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_settingClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_recommend, "method 'onLayout_recommendClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_recommendClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_purchaseHistory, "method 'onLayout_recordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_recordClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_favor, "method 'onLayout_favoriteClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_favoriteClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_point, "method 'onLayout_pointClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_pointClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_myCourse, "method 'onLayout_myCourseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_myCourseClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_myNotice, "method 'onLayout_myNoticeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_myNoticeClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_shop, "method 'onLayout_shopClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_shopClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_myConsulting, "method 'onLayout_myConsultingClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_myConsultingClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_myEvaluation, "method 'onLayout_evaluateAdvisingClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_evaluateAdvisingClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_questionnaire, "method 'onLayout_questionnaireClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_questionnaireClicked(p0);
      }
    });
    // The cache row is wired like the others, but its handler skips the fast-click and login
    // checks, so this debouncing is the only repeat-click guard it has.
    view = finder.findRequiredView(source, R.id.linearLayout_fragment_mine_cache, "method 'onLayout_CacheClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_CacheClicked(p0);
      }
    });
  }

  /**
   * Only the six field references are nulled. Listeners registered in bind remain attached to
   * their views until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.textView_userName = null;
    target.textView_signature = null;
    target.textView_score = null;
    target.textView_favorNum = null;
    target.imageView_avatar = null;
    target.redPoint = null;
  }
}
