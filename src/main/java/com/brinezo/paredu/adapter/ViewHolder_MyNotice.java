/*
 * Holds the views of a notice row: the date, the status detail text, a status image and the root
 * RelativeLayout.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_MyNotice extends RecyclerView.ViewHolder{

    TextView textView_date;
    TextView textView_statusDetail;
    ImageView imageView_statusImg;
    RelativeLayout layout_root;

    public ViewHolder_MyNotice(View itemView) {
        super(itemView);
        textView_date=(TextView)itemView.findViewById(R.id.textView_item_myNotice_date);
        textView_statusDetail=(TextView)itemView.findViewById(R.id.textView_item_myNotice_statusDetail);
        imageView_statusImg=(ImageView)itemView.findViewById(R.id.imageView_item_myNotice_statusImg);
        // The root id has no root suffix, unlike the other ids here; it must still be a
        // RelativeLayout.
        layout_root=(RelativeLayout)itemView.findViewById(R.id.relativeLayout_item_myNotice);
    }
}
