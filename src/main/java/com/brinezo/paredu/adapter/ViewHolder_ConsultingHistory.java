/*
 * Holds the name, date and content TextViews of a consulting history row.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_ConsultingHistory extends RecyclerView.ViewHolder {

    TextView textView_name, textView_date, textView_context;

    public ViewHolder_ConsultingHistory(View itemView) {
        super(itemView);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_consultingHistory_name);
        textView_date = (TextView) itemView.findViewById(R.id.textView_item_consultingHistory_date);
        // The field is named textView_context but is bound to the content id.
        textView_context = (TextView) itemView.findViewById(R.id.textView_item_consultingHistory_content);

    }
}
