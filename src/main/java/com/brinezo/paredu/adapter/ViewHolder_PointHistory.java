/*
 * Holds the views of a points history row: name, date and point amount texts inside a
 * RelativeLayout root.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_PointHistory extends RecyclerView.ViewHolder {

    TextView textView_name, textView_date, textView_pointNum;
    RelativeLayout layout_root;

    public ViewHolder_PointHistory(View itemView) {
        super(itemView);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_pointHistory_name);
        textView_date = (TextView) itemView.findViewById(R.id.textView_item_pointHistory_date);
        // The field textView_pointNum is bound to the id ending in num.
        textView_pointNum = (TextView) itemView.findViewById(R.id.textView_item_pointHistory_num);
        layout_root=(RelativeLayout)itemView.findViewById(R.id.relativeLayout_item_pointHistory_root);
    }
}
