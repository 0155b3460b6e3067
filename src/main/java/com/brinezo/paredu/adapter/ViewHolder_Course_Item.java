/*
 * Holds the views of a course list row: the cover image, the title, lecturer, price and lesson
 * count texts, and the root LinearLayout. All of them are resolved once in the constructor.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

/**
 * Course的ViewHolder
 */
class ViewHolder_Course_Item extends RecyclerView.ViewHolder {

    /**
     * Has an sdv prefix but is stored as a plain ImageView, so only ImageView methods are
     * available.
     */
    ImageView sdv_course_img;

    TextView tv_title, tv_lecturer, tv_price, tv_lessons;

    LinearLayout LinearLayout_Course_Root;

    public ViewHolder_Course_Item(View itemView) {
        super(itemView);
        sdv_course_img = (ImageView) itemView.findViewById(R.id.sdv_course_img);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_lecturer = (TextView) itemView.findViewById(R.id.tv_lecturer);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_lessons = (TextView) itemView.findViewById(R.id.tv_lessons);

        // The cast requires this id to be a LinearLayout in the row layout.
        LinearLayout_Course_Root = (LinearLayout) itemView.findViewById(R.id.LinearLayout_Course_Root);
    }
}
