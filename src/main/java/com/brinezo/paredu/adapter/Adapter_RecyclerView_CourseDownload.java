/*
 * Shows course chapters as rows with a name and a check box so the user can pick chapters.
 * Toggling a row's box flips its selected state and copies that state into the chapter's checked
 * flag. It then posts an AnyEventCourseDownLoad on the default EventBus, so subscribers can react
 * to the changed selection. Data can be replaced or appended, and oldLastPosition holds the row
 * count before each change for the insertion notice.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.sdk.download.control.DownloadCenter;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CourseChapter;
import com.brinezo.paredu.bean.event.AnyEventCourseDownLoad;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_CourseDownload extends RecyclerView.Adapter<ViewHolder_CourseDownLoad> {

    private Context context;

    private LayoutInflater inflater;

    private List<CourseChapter> list_CourseChapter;

    private OnRecyclerViewItemClickListener listener;

    private int oldLastPosition = 0;

    private DownloadCenter mDownloadCenter;

    public Adapter_RecyclerView_CourseDownload(Context context, List<CourseChapter> list_CourseChapter) {
        this.context = context;
        this.list_CourseChapter = list_CourseChapter;
        this.inflater = LayoutInflater.from(context);

        // The size is read here, so the constructor needs a non-null list.
        oldLastPosition = list_CourseChapter.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        listener = onRecyclerViewItemClickListener;
    }

    public void resetDataAndNotifyDataSetChanged(List<CourseChapter> list) {
        oldLastPosition = getItemCount();
        list_CourseChapter = list;
        notifyDataSetChanged();
    }

    public void addNewDataAndNotifyItemChanged(List<CourseChapter> list) {
        // New chapters are appended into the current list object and announced from the old count
        // onward. For example, 8 rows plus 4 new chapters announces rows 8 to 11.
        oldLastPosition = getItemCount();
        if (list_CourseChapter == null) list_CourseChapter = new ArrayList<>();
        list_CourseChapter.addAll(list);
        notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_CourseDownLoad onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_course_down, parent, false);
        ViewHolder_CourseDownLoad viewHolder = new ViewHolder_CourseDownLoad(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder_CourseDownLoad holder, final int position) {
        holder.TextView_CourseDownLoad_CourseName.setText(list_CourseChapter.get(position).getSourceName());
        // The check box is driven through setSelected, and the click handler below reads and flips
        // that same flag, so the two must keep using selected state.
        holder.CheckBox_CourseDownLoad_CourseCheck.setSelected(list_CourseChapter.get(position).isChecked());
        // This handler is set on every bind, with or without an item-click listener. It captures
        // the position, so the list must not change unless the rows are rebound.
        holder.CheckBox_CourseDownLoad_CourseCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is flipped first and then copied to the model, so the chapter's flag
                // always ends up equal to what the box shows.
                v.setSelected(!v.isSelected());
                list_CourseChapter.get(position).setIsChecked(v.isSelected());
                // The event is created with no arguments, so a subscriber has to read the
                // chapters' checked flags itself.
                EventBus.getDefault().post(new AnyEventCourseDownLoad());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_CourseChapter != null ? list_CourseChapter.size() : 0;
    }

}
