/*
 * Binds the right-hand list of course types, showing each name. Rows are clickable only while an
 * item-click listener is set. resetDataAndNotify swaps in a new list reference and redraws every
 * row. getItemCourseTypeInfo lets a click handler turn the reported position back into its item.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CourseTypeInfo;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.List;

/**
 * Describe: 课程类型的右边类型显示适配器
 */

public class Adapter_RecyclerView_CourseType_Second extends RecyclerView.Adapter<ViewHolder_CourseType_Second> {

    private Context context;

    private LayoutInflater inflater;

    private List<CourseTypeInfo> list_courseType;

    private OnRecyclerViewItemClickListener listener;

    public Adapter_RecyclerView_CourseType_Second(Context context, List<CourseTypeInfo> list_courseType) {
        this.context = context;
        this.list_courseType = list_courseType;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemClickLListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        listener = onRecyclerViewItemClickListener;
    }

    /**
     * The given reference is kept and the rows are redrawn. A null list simply shows no rows.
     */
    public void resetDataAndNotify(List<CourseTypeInfo> list_courseType) {
        this.list_courseType = list_courseType;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder_CourseType_Second onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_course_type_second, parent, false);
        ViewHolder_CourseType_Second viewHolder = new ViewHolder_CourseType_Second(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder_CourseType_Second holder, final int position) {

        // An empty name leaves the title as it was, so a recycled row can show a previous item's
        // name.
        if (!CheckEmptyUtils.isEmpty(list_courseType.get(position).getName())) {
            holder.textView_typeTitle.setText(list_courseType.get(position).getName());
        }

        if (null != listener) {
            // Clickability is set again on every bind, so a row bound while no listener is set
            // ignores taps.
            holder.layout_root.setClickable(true);
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        } else {
            holder.layout_root.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return list_courseType != null ? list_courseType.size() : 0;
    }

    public CourseTypeInfo getItemCourseTypeInfo(int position) {
        // This throws if the position lies outside the current list, so the position must come
        // from the list the rows were bound from.
        CourseTypeInfo item = list_courseType.get(position);
        return item;
    }


}
