/*
 * Draws grid divider lines for a RecyclerView using the theme's listDivider, or a 1px light grey
 * line when the theme has none. getItemOffsets reserves space to the right of each cell except the
 * last column and below each cell except the last row. onDraw paints into that space:
 * drawHorizontal puts a line under each cell and drawVertical puts one to its right. Column and
 * row positions come from the adapter position and the GridLayoutManager span count; any other
 * layout manager counts as one column.
 */
package com.brinezo.paredu.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格RecyclerView的分割线：每格的右边和下边各画一条，最后一列不画右边，最后一行不画下边
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // Reads the divider from the current theme; the TypedArray is recycled straight after
        // because it is a pooled resource.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider == null) {
            //主题中没有分割线时，用1px的浅灰色线
            GradientDrawable line = new GradientDrawable();
            line.setColor(0xFFE5E5E5);
            // Setting the size gives an intrinsic width and height of 1, which the offsets and
            // bounds use as the line thickness. Without it, a GradientDrawable reports an
            // intrinsic size of -1.
            line.setSize(1, 1);
            mDivider = line;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // With one column, (position + 1) % 1 is always 0, so every item is in the last column and
        // gets no right line.
        return 1;
    }

    //每格下边的线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Finds the first index of the last row. For 10 items in 3 columns, 10 % 3 = 1, so the
        // last row starts at 9. For 9 items the remainder is 0, so a full row of 3 is taken and
        // the last row starts at 6.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // Cells in the last row get no bottom line, matching the zero bottom offset given to
            // them in getItemOffsets.
            if (position >= lastRowStart) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Outside the last column the line is stretched by one divider width to cover the
            // corner where it meets the vertical line, so no unpainted gap is left there.
            final int right = child.getRight() + params.rightMargin
                    + ((position + 1) % spanCount == 0 ? 0 : mDivider.getIntrinsicWidth());
            // The line starts below the child's bottom margin, inside the space that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    //每格右边的线
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final int spanCount = getSpanCount(parent);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Skips cells in the last column. With 3 columns, position 2 gives 3 % 3 = 0, so it is
            // skipped.
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount == 0) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The vertical line spans the cell's height including margins; the corner below it is
            // filled by the stretched horizontal line.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemPosition = parent.getChildAdapterPosition(view);
        // This counts every adapter item, not just the visible children, so the last row is judged
        // on the whole data set.
        int childCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 4 columns, position 7 gives 8 % 4 = 0, so it is in the last column and gets no
        // right inset.
        boolean lastColumn = (itemPosition + 1) % spanCount == 0;
        int lastRowStart = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        boolean lastRow = itemPosition >= lastRowStart;
        // The right and bottom insets equal the divider's size so the drawn lines fall in these
        // gaps; the left and top insets stay 0.
        outRect.set(0, 0,
                lastColumn ? 0 : mDivider.getIntrinsicWidth(),
                lastRow ? 0 : mDivider.getIntrinsicHeight());
    }
}
