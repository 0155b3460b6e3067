/*
 * Caches the views of one specialist evaluation row: the name, like count, time and content text,
 * an avatar image and a like icon. Each is looked up once in the constructor, for an adapter in
 * this package to fill.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinezo.paredu.R;

class ViewHolder_SpecialistEvaluation extends RecyclerView.ViewHolder{
    public ViewHolder_SpecialistEvaluation(View itemView) {
        super(itemView);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_specialist_evaluation_name);
        textView_zanNum = (TextView) itemView.findViewById(R.id.textView_item_specialist_evaluation_zanNum);
        textView_time = (TextView) itemView.findViewById(R.id.textView_item_specialist_evaluation_time);
        textView_content = (TextView) itemView.findViewById(R.id.textView_item_specialist_evaluation_content);
        // The id is named as a drawee view but is cast to ImageView, so whatever sits under it
        // must be an ImageView or a subclass of one.
        imageView_avatar = (ImageView) itemView.findViewById(R.id.draweeView_item_specialist_evaluation_avatar);
        imageView_zan = (ImageView) itemView.findViewById(R.id.imageView_item_specialist_evaluation_zan);
    }

    TextView textView_name;
    TextView textView_zanNum;
    TextView textView_time;
    TextView textView_content;
    ImageView imageView_avatar;
    ImageView imageView_zan;

}
