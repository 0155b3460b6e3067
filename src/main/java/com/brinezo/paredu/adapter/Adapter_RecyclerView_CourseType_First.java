/*
 * Binds the left-hand list of catalog categories. Each entry's checked flag becomes the selected
 * state of both the row and its title, and row clicks are forwarded to a listener. The adapter
 * never changes a checked flag itself. The listener has to update the flags and refresh the list
 * for the highlight to move.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CatalogDetails;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.List;

/**
 * Describe: 课程类型的左边类型显示适配器
 */

public class Adapter_RecyclerView_CourseType_First extends RecyclerView.Adapter<ViewHolder_CourseType_First> {

    private Context context;

    private LayoutInflater inflater;

    private List<CatalogDetails> list_courseType;

    private OnRecyclerViewItemClickListener listener;

    public Adapter_RecyclerView_CourseType_First(Context context, List<CatalogDetails> list_courseType) {
        this.context = context;
        this.list_courseType = list_courseType;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Rows bound before this call have no click handler until they are bound again.
     */
    public void setItemClickLListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        listener = onRecyclerViewItemClickListener;
    }

    @Override
    public ViewHolder_CourseType_First onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_course_type_first, parent, false);
        ViewHolder_CourseType_First viewHolder = new ViewHolder_CourseType_First(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder_CourseType_First holder, final int position) {

        // The row and the title are both given the selected state, so their backgrounds and text
        // colours can follow the checked flag together.
        holder.layout_root.setSelected(list_courseType.get(position).isChecked());
        holder.textView_typeTitle.setSelected(list_courseType.get(position).isChecked());

        // An empty name leaves the title untouched, so a recycled row can still show an earlier
        // category's name.
        if (!CheckEmptyUtils.isEmpty(list_courseType.get(position).getName())) {
            holder.textView_typeTitle.setText(list_courseType.get(position).getName());
        }

        if (null != listener) {
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the view and the position are reported, so the caller looks up the
                    // entry in its own list.
                    listener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list_courseType != null ? list_courseType.size() : 0;
    }

}
