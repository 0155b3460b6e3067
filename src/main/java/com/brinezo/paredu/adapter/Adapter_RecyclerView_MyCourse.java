/*
 * Shows the user's courses in a RecyclerView. Each row has a title, lecturer, category and a
 * rounded cover image, which Glide loads from a fixed resource base URL followed by the course's
 * cover path. The constructor takes the initial list. Reset swaps the list and redraws everything,
 * while append adds to the current list and announces only the new range to the RecyclerView.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.utils.GlideRoundTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_MyCourse extends RecyclerView.Adapter<ViewHolder_MyCourse> {
    private Context context;
    private LayoutInflater inflater;
    private List<CourseInfo> list_course;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Item count before the latest data change; the append method uses it as the first inserted
     * position, so 6 rows plus 3 new ones are announced as 3 inserted at position 6.
     */
    private int oldLastPosition = 0;

    public Adapter_RecyclerView_MyCourse(Context context, List<CourseInfo> list_course) {
        this.context = context;
        this.list_course = list_course;
        inflater = LayoutInflater.from(context);

        oldLastPosition = list_course.size();
    }

    /**
     * 设置列表项点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 重置 列表旧的数据 并添加进来新的数据
     *
     * @param newData
     */
    public void resetDataAndNotifyDataSetChanged(List<CourseInfo> newData) {
        oldLastPosition = getItemCount();
        list_course = newData;

        notifyDataSetChanged();
    }

    /**
     * 添加新的数据时 调用
     *
     * @param newData
     */
    public void addNewDataAndNotifyItemChanged(List<CourseInfo> newData) {
        oldLastPosition = getItemCount();
        // Appending works even after a reset to null, because a new list is created here.
        if (list_course == null)
            list_course = new ArrayList<>();
        list_course.addAll(newData);

        notifyItemRangeInserted(oldLastPosition, newData.size());
    }

    @Override
    public ViewHolder_MyCourse onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_my_course, parent, false);
        ViewHolder_MyCourse viewHolder = new ViewHolder_MyCourse(view);

        return viewHolder;
    }

    /**
     * An empty title, author or category clears its text view, so a recycled row does not show a
     * previous course's values.
     */
    @Override
    public void onBindViewHolder(ViewHolder_MyCourse holder, final int position) {
        // 设置标题
        if (!CheckEmptyUtils.isEmpty(list_course.get(position).getCourseName()))
            holder.textView_title.setText(list_course.get(position).getCourseName());
        else
            holder.textView_title.setText("");

        // 讲课老师
        if (!CheckEmptyUtils.isEmpty(list_course.get(position).getAuthor()))
            holder.textView_lecturer.setText(list_course.get(position).getAuthor());
        else
            holder.textView_lecturer.setText("");

        // 课程种类
        if (!CheckEmptyUtils.isEmpty(list_course.get(position).getCateName()))
            holder.textView_courseKind.setText(list_course.get(position).getCateName());
        else
            holder.textView_courseKind.setText("");

        // 展示图片
        Glide.with(context)
                .load("http://res.example/paredu_resource/" + list_course.get(position).getCoverImgSrc())
                .placeholder(R.drawable.place_holder_course_list)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideRoundTransformer(context))
                .into(holder.imageView_img);

        // The root's clickability follows whether a listener is set, so without a listener the row
        // gets no press handling. The listener receives the position captured when this row was
        // bound.
        if (null != listener) {
            holder.layout_root.setClickable(true);
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        } else
            holder.layout_root.setClickable(false);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return list_course != null ? list_course.size() : 0;
    }
}
