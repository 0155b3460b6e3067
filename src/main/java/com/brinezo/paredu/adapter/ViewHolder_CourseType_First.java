/*
 * Holds the title TextView and root LinearLayout of a first-level course type row.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

/**
 * CourseType的ViewHolder
 */
class ViewHolder_CourseType_First extends RecyclerView.ViewHolder {

    TextView textView_typeTitle;

    LinearLayout layout_root;

    public ViewHolder_CourseType_First(View itemView) {
        super(itemView);
        textView_typeTitle = (TextView) itemView.findViewById(R.id.textView_item_courseType_first_title);

        // The cast requires this id to be a LinearLayout in the row layout.
        layout_root = (LinearLayout)itemView.findViewById(R.id.linearLayout_item_courseType_root);
    }
}
