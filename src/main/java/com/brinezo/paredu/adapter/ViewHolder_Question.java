/*
 * Caches the type icon, title text and root layout of one question-choice row. They are looked up
 * once in the constructor, so an adapter in this package can rebind the row without searching the
 * view tree again.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_Question extends RecyclerView.ViewHolder{
    public ViewHolder_Question(View itemView) {
        super(itemView);
        imageView_question_choose_type = (ImageView) itemView.findViewById(R.id.imageView_question_choose_type);
        textView_question_choose_title = (TextView) itemView.findViewById(R.id.textView_question_choose_title);
        relativeLayout_question_item_root = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_question_item_root);

    }

    ImageView imageView_question_choose_type;
    TextView textView_question_choose_title;
    RelativeLayout relativeLayout_question_item_root;
}
