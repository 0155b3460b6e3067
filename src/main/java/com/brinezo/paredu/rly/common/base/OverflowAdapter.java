/*
 * List adapter for popup menu entries. It holds an array of title-only items and renders each one
 * as a padded text row, reusing a recycled row when the list passes one in.
 */
package com.brinezo.paredu.rly.common.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉菜单（OverflowHelper）的菜单项适配器
 */
public class OverflowAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty array and is never null, so getCount and getItem need no null check.
     */
    private OverflowItem[] mItems = new OverflowItem[0];

    public OverflowAdapter(Context context) {
        mContext = context;
    }

    public void setItems(OverflowItem[] items) {
        // Null is mapped to an empty array to keep that rule, and notifyDataSetChanged makes an
        // attached list redraw.
        mItems = items == null ? new OverflowItem[0] : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public OverflowItem getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, since items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are always TextViews made below, so the cast holds; only fresh rows get
        // padding, text size and color set.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            textView = new TextView(mContext);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(0xFF333333);
        }
        textView.setText(getItem(position).getTitle());
        return textView;
    }

    /**
     * 菜单项
     */
    public static class OverflowItem {

        private final String title;

        public OverflowItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
