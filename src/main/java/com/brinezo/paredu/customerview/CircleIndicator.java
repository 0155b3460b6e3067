/*
 * Draws one dot per ViewPager page in a centred horizontal row. The current page's dot is opaque
 * white and the others are half-transparent white. setViewPager is the entry point: it listens for
 * page changes to move the highlight and for adapter data changes to rebuild the dots, then builds
 * them once. Each rebuild removes every dot and creates new ones, and each highlight pass repaints
 * every child.
 */
package com.brinezo.paredu.customerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页的圆点高亮
 */
public class CircleIndicator extends LinearLayout {

    /**
     * The alpha byte 0x80 makes unselected dots about half opaque, while selected dots use full
     * alpha.
     */
    private static final int COLOR_NORMAL = 0x80FFFFFF;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;

    private ViewPager viewPager;
    private int dotSize;
    private int dotMargin;

    public CircleIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 6dp to pixels, adding 0.5 so the int cast rounds to the nearest pixel. At
        // density 2.0 this gives 12.5, which becomes 12px; at 1.5 it gives 9.5, which becomes 9px.
        dotSize = (int) (6 * density + 0.5f);
        dotMargin = (int) (4 * density + 0.5f);
    }

    /**
     * 绑定ViewPager：翻页时切换高亮圆点，适配器数据变化时重建圆点
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The data observer is registered only when an adapter is already set. Call this after
        // setting the adapter, or data changes will not rebuild the dots.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    createIndicators();
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
        // Builds the dots at once so the row matches the current adapter without waiting for a
        // data change.
        createIndicators();
    }

    private void createIndicators() {
        removeAllViews();
        // A missing adapter counts as zero pages, which leaves the row empty.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            addView(dot, params);
        }
        // Re-applies the highlight because newly created dots have no background yet.
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable; sharing one would make every dot take whichever
            // colour was set last.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackgroundDrawable(drawable);
            // Selected state is kept in step with the colour so state-based styling or checks
            // agree with what is shown.
            getChildAt(i).setSelected(i == position);
        }
    }
}
