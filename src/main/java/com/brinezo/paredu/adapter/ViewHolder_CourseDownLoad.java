/*
 * Holds a download-list row: the course name text and a check control.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.R;

/**
 * Course的ViewHolder
 */
class ViewHolder_CourseDownLoad extends RecyclerView.ViewHolder {

    TextView TextView_CourseDownLoad_CourseName;
    View CheckBox_CourseDownLoad_CourseCheck;

    public ViewHolder_CourseDownLoad(View itemView) {
        super(itemView);
        TextView_CourseDownLoad_CourseName = (TextView) itemView.findViewById(R.id.TextView_CourseDownLoad_CourseName);
        // Kept as a plain View without a cast, so any widget type works in the layout, but only
        // View methods are reachable through it.
        CheckBox_CourseDownLoad_CourseCheck = itemView.findViewById(R.id.CheckBox_CourseDownLoad_CourseCheck);
    }
}
