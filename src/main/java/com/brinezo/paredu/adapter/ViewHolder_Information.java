/*
 * Holds the root, image, name and time views of an information list row, resolved once when the
 * holder is created. It uses the same ids as ViewHolder_Blog, so both can bind one row layout.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

/**
 * Information的ViewHolder
 */
class ViewHolder_Information extends RecyclerView.ViewHolder {

    LinearLayout linearLayout_information_root;

    /**
     * Holds an ImageView although its name starts with textView.
     */
    ImageView textView_information_img;

    TextView textView_information_name;
    TextView textView_information_time;

    public ViewHolder_Information(View itemView) {
        super(itemView);
        linearLayout_information_root = (LinearLayout) itemView.findViewById(R.id.linearLayout_information_root);
        textView_information_img = (ImageView) itemView.findViewById(R.id.textView_information_img);
        textView_information_name = (TextView) itemView.findViewById(R.id.textView_information_name);
        textView_information_time = (TextView) itemView.findViewById(R.id.textView_information_time);
    }
}
