/*
 * Caches the views of a download-cache row: a course image, the course and lesson names, a status
 * text and a RelativeLayout container. The lookups run once per holder, and RecyclerView reuses
 * the holder for later rows.
 */
package com.brinezo.paredu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinezo.paredu.R;

/**
 * Cache的ViewHolder
 */
class ViewHolder_Cache extends RecyclerView.ViewHolder {

    TextView TextView_CourseCache_CourseName;
    TextView TextView_CourseCache_lessonName;
    TextView TextView_CourseCache_status;

    ImageView ImageView_Course_CacheImage;
    /**
     * Bound to its own id; it is kept as a RelativeLayout, so the layout must declare that type
     * for this id.
     */
    RelativeLayout RelativeLayout_Cache_longClick;

    /**
     * If the row layout lacks one of these ids, findViewById returns null and the field stays
     * null.
     */
    public ViewHolder_Cache(View itemView) {
        super(itemView);

        ImageView_Course_CacheImage = (ImageView) itemView.findViewById(R.id.ImageView_Course_CacheImage);

        TextView_CourseCache_CourseName = (TextView) itemView.findViewById(R.id.TextView_CourseCache_CourseName);
        TextView_CourseCache_lessonName = (TextView) itemView.findViewById(R.id.TextView_CourseCache_lessonName);
        TextView_CourseCache_status = (TextView) itemView.findViewById(R.id.TextView_CourseCache_status);

        RelativeLayout_Cache_longClick = (RelativeLayout) itemView.findViewById(R.id.RelativeLayout_Cache_longClick);
    }
}
