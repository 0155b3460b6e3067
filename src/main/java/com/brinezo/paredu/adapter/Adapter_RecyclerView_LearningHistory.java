/*
 * Feeds a RecyclerView with learning-history rows. Each row shows an update time, the course and
 * lesson names on two lines, and a vertical timeline line stretched between two views of the item
 * layout. The caller passes a list at construction and later swaps it with
 * resetDataAndNotifyDataSetChanged or extends it with addNewDataAndNotifyItemChanged. Both methods
 * keep the list reference itself, so appended items go into whichever list object was given last.
 * Row taps reach the caller through an OnRecyclerViewItemClickListener, which receives the
 * position captured at bind time.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.LearningHistory;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_LearningHistory extends RecyclerView.Adapter<ViewHolder_LearningHistory> {
    private Context context;
    private LayoutInflater inflater;
    private List<LearningHistory> list_learningHistory;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Item count before the latest data change; the append method uses it as the first inserted
     * position. With 10 rows and 5 new ones, it announces an insertion of 5 items starting at
     * position 10.
     */
    private int oldLastPosition = 0;

    public Adapter_RecyclerView_LearningHistory(Context context, List<LearningHistory> list_learningHistory) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        oldLastPosition = list_learningHistory.size();
        this.list_learningHistory = list_learningHistory;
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
    public void resetDataAndNotifyDataSetChanged(List<LearningHistory> newData) {
        oldLastPosition = getItemCount();
        list_learningHistory = newData;

        notifyDataSetChanged();
    }

    /**
     * 添加新的数据时 调用
     *
     * @param newData
     */
    public void addNewDataAndNotifyItemChanged(List<LearningHistory> newData) {
        oldLastPosition = getItemCount();
        // After a reset with null, getItemCount reports 0 and appending starts a fresh list.
        if (list_learningHistory == null)
            list_learningHistory = new ArrayList<>();
        list_learningHistory.addAll(newData);

        notifyItemRangeInserted(oldLastPosition, newData.size());
    }

    @Override
    public ViewHolder_LearningHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_learning_history, parent, false);
        ViewHolder_LearningHistory viewHolder = new ViewHolder_LearningHistory(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder_LearningHistory holder, final int position) {

        // An update date of 0 counts as unset and shows the time_no string; any other value is
        // formatted with a 24-hour clock.
        if (list_learningHistory.get(position).getUpdateDate() != 0) {
            holder.textView_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", list_learningHistory.get(position).getUpdateDate()));
        } else {
            holder.textView_time.setText(context.getString(R.string.time_no));
        }

        holder.textView_content.setText(list_learningHistory.get(position).getCourseName() + "\n" + list_learningHistory.get(position).getLessonName());

        // Pinning the line's top to the time spacer and its bottom to the split view of the same
        // row lets its height follow the row content.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.view_verticalLine.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.linearLayout_item_learningHistory_timeSpace);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_item_learningHistory_split);

        if (null != listener) {
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }

        // Assigning the params back makes the view request a new layout, so the rules added above
        // take effect.
        holder.view_verticalLine.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return list_learningHistory != null ? list_learningHistory.size() : 0;
    }

}
