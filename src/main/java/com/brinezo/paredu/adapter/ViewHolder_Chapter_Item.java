/*
 * Holds the views of a chapter row: a play icon, the chapter time and title, and the root
 * LinearLayout.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

/**
 * Chapter的ViewHolder
 */
class ViewHolder_Chapter_Item extends RecyclerView.ViewHolder {

    ImageView iv_chapter_play;
    TextView tv_chapter_time, tv_chapter_name;
    LinearLayout layout_root;

    public ViewHolder_Chapter_Item(View itemView) {
        super(itemView);
        iv_chapter_play = (ImageView) itemView.findViewById(R.id.iv_chapter_play);
        tv_chapter_time = (TextView) itemView.findViewById(R.id.tv_chapter_time);
        // The field name and the view id differ (tv_chapter_name against tv_chapter_title_name),
        // so search by id when editing the layout.
        tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_title_name);
        // The root is cast to LinearLayout, so the layout must keep that type for this id.
        layout_root = (LinearLayout) itemView.findViewById(R.id.linearLayout_item_play_chapter_root);
    }
}
