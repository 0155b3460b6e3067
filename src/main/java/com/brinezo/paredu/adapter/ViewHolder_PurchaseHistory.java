/*
 * Caches the child views of one purchase-history row for a RecyclerView adapter in this package.
 * The constructor looks each view up by id once, and the adapter then writes name, date, price and
 * status through the package-private fields.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_PurchaseHistory extends RecyclerView.ViewHolder{

    public ViewHolder_PurchaseHistory(View itemView) {
        super(itemView);
        // Each cast expects the row layout to hold this id with this view type. A wrong type
        // throws ClassCastException here, and a missing id leaves the field null.
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_purchaseHistory_name);
        textView_date = (TextView) itemView.findViewById(R.id.textView_item_purchaseHistory_date);
        textView_price = (TextView) itemView.findViewById(R.id.textView_item_purchaseHistory_price);
        textView_status = (TextView) itemView.findViewById(R.id.textView_item_purchaseHistory_status);
        layout_root = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_item_purchaseHistory_root);
    }

    TextView textView_name;
    TextView textView_date;
    TextView textView_price;
    TextView textView_status;
    RelativeLayout layout_root;
}
