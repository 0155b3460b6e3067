/*
 * Holds the data list behind a tag layout and builds one tag view per item. A layout registers as
 * the change listener, and notifyDataChanged asks it to rebuild.
 */
package com.brinezo.paredu.customerview.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout的适配器：为每条数据生成一个标签View
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as zero items, so the layout's loop never reaches getItem on it.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    /**
     * 数据变化后调用，重新生成所有标签
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public List<T> getData() {
        return mTagDatas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
