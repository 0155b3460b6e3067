/*
 * Shows one clickable child per adapter item. setAdapter registers this layout as the adapter's
 * listener and builds the children, and each notifyDataChanged rebuilds them through onChanged.
 * Each child's click goes to the tag click listener along with its position.
 */
package com.brinezo.paredu.customerview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由TagAdapter提供标签，点击标签时回调监听
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registering before building means every later notifyDataChanged rebuilds this layout;
        // the adapter passed in must not be null.
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    /**
     * 按适配器的数据重新生成所有标签
     */
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old tags are dropped first, so a rebuild never leaves stale or duplicate children.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // Each click listener keeps its own copy of the index, so with three items the second
            // tag reports position 1.
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
