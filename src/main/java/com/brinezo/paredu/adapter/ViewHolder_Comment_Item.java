/*
 * Holds the views of a course evaluation row: name, like count, time, content, avatar, like icon
 * and five star icons. The star icons are collected in order into list_star so that a numeric
 * score can be drawn as selected states. setScore calls resetScore first, then selects the first
 * score stars. Star appearance therefore comes only from each ImageView's selected state.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinezo.paredu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment的ViewHolder
 */
class ViewHolder_Comment_Item extends RecyclerView.ViewHolder {

    TextView textView_name, textView_zanNum, textView_time, textView_content;
    ImageView imageView_avatar, imageView_zan;


    ImageView imageView_star_1, imageView_star_2, imageView_star_3, imageView_star_4, imageView_star_5;

    /**
     * The order is fixed in the constructor: index i holds star i+1, and setScore relies on this.
     */
    List<ImageView> list_star;

    public ViewHolder_Comment_Item(View itemView) {
        super(itemView);
        textView_name = (TextView) itemView.findViewById(R.id.textView_item_course_evaluation_name);
        textView_zanNum = (TextView) itemView.findViewById(R.id.textView_item_course_evaluation_zanNum);
        textView_time = (TextView) itemView.findViewById(R.id.textView_item_course_evaluation_time);
        textView_content = (TextView) itemView.findViewById(R.id.textView_item_course_evaluation_content);
        // Its id carries a draweeView prefix, but it is cast and stored as a plain ImageView.
        imageView_avatar = (ImageView) itemView.findViewById(R.id.draweeView_item_course_evaluation_avatar);
        imageView_zan = (ImageView) itemView.findViewById(R.id.imageView_item_course_evaluation_zan);

        imageView_star_1 = (ImageView) itemView.findViewById(R.id.imageView_course_evaluation_star_1);
        imageView_star_2 = (ImageView) itemView.findViewById(R.id.imageView_course_evaluation_star_2);
        imageView_star_3 = (ImageView) itemView.findViewById(R.id.imageView_course_evaluation_star_3);
        imageView_star_4 = (ImageView) itemView.findViewById(R.id.imageView_course_evaluation_star_4);
        imageView_star_5 = (ImageView) itemView.findViewById(R.id.imageView_course_evaluation_star_5);

        // Built once per holder, so every rebind reuses the same five references.
        list_star = new ArrayList<>();
        list_star.add(imageView_star_1);
        list_star.add(imageView_star_2);
        list_star.add(imageView_star_3);
        list_star.add(imageView_star_4);
        list_star.add(imageView_star_5);
    }

    /**
     * Clears all five stars. A recycled holder would otherwise keep the stars of the row it showed
     * before.
     */
    public void resetScore(){
        for(ImageView im:list_star){
            im.setSelected(false);
        }
    }

    /**
     * Values above 5 are clamped to 5. For example, 3 selects stars 1–3 and leaves 4–5 cleared,
     * and 7 selects all five. A score of 0 or a negative score never enters the loop, so all stars
     * stay cleared.
     */
    public void setScore(int score){
        if(score>5){
            score=5;
        }
        // Required because the loop only sets stars to true. Without it, binding a score of 2
        // after a score of 4 would leave stars 3 and 4 lit.
        resetScore();
        for (int i=0;i<score;i++){
            list_star.get(i).setSelected(true);
        }
    }



}
