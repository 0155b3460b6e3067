/*
 * Holds the views of a my-course row: the title, lecturer and course kind texts, a cover image and
 * the root RelativeLayout.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_MyCourse extends RecyclerView.ViewHolder {

    TextView textView_title, textView_lecturer, textView_courseKind;
    ImageView imageView_img;
    RelativeLayout layout_root;

    public ViewHolder_MyCourse(View itemView) {
        super(itemView);
        textView_title = (TextView) itemView.findViewById(R.id.textView_item_myCourse_title);
        textView_lecturer = (TextView) itemView.findViewById(R.id.textView_item_myCourse_lecturer);
        textView_courseKind = (TextView) itemView.findViewById(R.id.textView_item_myCourse_courseKind);
        // Its id carries a draweeView prefix, but the view is cast and stored as a plain
        // ImageView.
        imageView_img = (ImageView) itemView.findViewById(R.id.draweeView_item_myCourse_vedioImg);
        // The cast requires this id to be a RelativeLayout.
        layout_root = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_item_myCourse_root);
    }
}
