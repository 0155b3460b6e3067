/*
 * Holds the views of a my-evaluation row: the date, consulting name and evaluation content texts,
 * a head image, a delete icon and the root. All are looked up once in the constructor.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_MyEvaluation extends RecyclerView.ViewHolder {

    TextView textView_date, textView_consultingName, textView_evaluationsContent;
    ImageView imageView_head,imageView_item_evaluations_delete;
    RelativeLayout layout_root;

    public ViewHolder_MyEvaluation(View itemView) {
        super(itemView);
        textView_date = (TextView) itemView.findViewById(R.id.textView_item_evaluationsConsulting_date);
        textView_consultingName = (TextView) itemView.findViewById(R.id.textView_item_evaluationsConsulting_consultingName);
        textView_evaluationsContent = (TextView) itemView.findViewById(R.id.textView_item_evaluationsConsulting_evaluationsContent);
        // Cast to RelativeLayout although the id has a linearLayout prefix, so the layout must
        // declare a RelativeLayout here or construction throws ClassCastException.
        layout_root = (RelativeLayout) itemView.findViewById(R.id.linearLayout_item_evaluationsConsulting_root);
        imageView_head = (ImageView) itemView.findViewById(R.id.imageView_item_evaluations_head);
        // The delete icon has its own field so a click handler can be attached apart from the
        // root.
        imageView_item_evaluations_delete=(ImageView)itemView.findViewById(R.id.imageView_item_evaluations_delete);

    }
}
