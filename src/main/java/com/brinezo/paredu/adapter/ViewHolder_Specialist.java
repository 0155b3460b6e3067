/*
 * Caches the views of one specialist card for a RecyclerView adapter in this package: a divider
 * view, the name, speciality and description text, an image and the CardView root. Each is found
 * by id once, when the holder is made.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_Specialist extends RecyclerView.ViewHolder {
    View view_topSplit;
    TextView textView_name;
    TextView textView_speciality;
    TextView textView_description;
    ImageView imageView_img;
    CardView layout_root;

    public ViewHolder_Specialist(View itemView) {
        super(itemView);
        // This one is kept as a plain View with no cast, so any view type under this id is
        // accepted.
        view_topSplit = itemView.findViewById(R.id.view_item_specialist_topSplit);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_specialist_name);
        textView_speciality = (TextView) itemView.findViewById(R.id.textView_item_specialist_speciality);
        textView_description = (TextView) itemView.findViewById(R.id.textView_item_specialist_description);
        imageView_img = (ImageView) itemView.findViewById(R.id.imageView_item_specialist_img);
        // The root is cast to CardView, so the layout must use a CardView under this id or
        // construction fails.
        layout_root = (CardView) itemView.findViewById(R.id.cardView_item_specialist_root);
    }

}
