/*
 * Holds the views of a learning history row: a vertical line, the time and content texts, and the
 * root RelativeLayout.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_LearningHistory extends RecyclerView.ViewHolder {

    /**
     * Kept as a plain View because only View methods are needed on the line.
     */
    View view_verticalLine;
    TextView textView_time, textView_content;
    RelativeLayout layout_root;

    public ViewHolder_LearningHistory(View itemView) {
        super(itemView);
        view_verticalLine=itemView.findViewById(R.id.view_item_learningHistory_verticalLine);
        textView_time=(TextView)itemView.findViewById(R.id.textView_item_learningHistory_time);
        textView_content=(TextView)itemView.findViewById(R.id.textView_item_learningHistory_content);
        // The cast requires this id to be a RelativeLayout.
        layout_root=(RelativeLayout)itemView.findViewById(R.id.relativeLayout_item_learningHistory_root);
    }
}
