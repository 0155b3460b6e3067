/*
 * Holds the views of a my-favorite row: the kind and title texts, a cover image and the root
 * RelativeLayout.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_MyFavorite extends RecyclerView.ViewHolder {

    TextView textView_kind;
    TextView textView_title;
    ImageView imageView_img;
    RelativeLayout layout_root;

    public ViewHolder_MyFavorite(View itemView) {
        super(itemView);
        textView_kind=(TextView) itemView.findViewById(R.id.textView_item_myFavorite_kind);
        textView_title=(TextView) itemView.findViewById(R.id.textView_item_myFavorite_title);
        // Its id carries a draweeView prefix, but the view is stored as a plain ImageView.
        imageView_img=(ImageView) itemView.findViewById(R.id.draweeView_item_myFavorite_vedioImg);
        layout_root=(RelativeLayout)itemView.findViewById(R.id.relativeLayout_item_myFavorite_root);
    }
}
