/*
 * Holds the title TextView and root LinearLayout of a second-level course type row.
 * Adapter_tag_catalog_item looks up the same title id.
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
class ViewHolder_CourseType_Second extends RecyclerView.ViewHolder {

    TextView textView_typeTitle;

    LinearLayout layout_root;

    public ViewHolder_CourseType_Second(View itemView) {
        super(itemView);
        textView_typeTitle = (TextView) itemView.findViewById(R.id.textView_item_courseType_second_title);

        // The root id is separate from the first-level root id, so the two row layouts can differ.
        layout_root = (LinearLayout)itemView.findViewById(R.id.linearLayout_item_courseType_second_root);
    }
}
