/*
 * Lists consulting-history entries and shows only each entry's user name in the history row
 * layout. A full replacement comes through resetDataAndNotifyDataSetChanged and an append through
 * addNewDataAndNotifyItemChanged. oldLastPosition holds the row count taken just before each
 * change, so an append can announce exactly where its rows begin. Every row uses a single view
 * type.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.ConsultingInfo;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_ConsultingHistory extends RecyclerView.Adapter<ViewHolder_ConsultingHistory> {

    private Context context;

    private LayoutInflater inflater;

    private int oldLastPosition = 0;

    private List<ConsultingInfo> list_consultingHistory;

    private OnRecyclerViewItemClickListener listener;

    public Adapter_RecyclerView_ConsultingHistory(Context context, List<ConsultingInfo> list_consultingHistory) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // The size is read before the list is stored, so the constructor needs a non-null list. A
        // list that becomes null later only shows zero rows.
        oldLastPosition = list_consultingHistory.size();
        this.list_consultingHistory = list_consultingHistory;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        listener = onRecyclerViewItemClickListener;
    }

    public void resetDataAndNotifyDataSetChanged(List<ConsultingInfo> list) {
        oldLastPosition = getItemCount();
        list_consultingHistory = list;
        notifyDataSetChanged();
    }

    public void addNewDataAndNotifyItemChanged(List<ConsultingInfo> list) {
        // Example: 20 rows plus 10 new entries announces rows 20 to 29. The new list must be
        // non-null, and its entries are appended into the existing list object.
        oldLastPosition = getItemCount();
        if (list_consultingHistory == null) list_consultingHistory = new ArrayList<>();
        list_consultingHistory.addAll(list);
        notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_ConsultingHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_consulting_history, parent, false);
        ViewHolder_ConsultingHistory viewHolder = new ViewHolder_ConsultingHistory(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder_ConsultingHistory holder, int position) {

        // Empty names are shown as empty text, so a recycled view keeps no earlier text.
        if (!CheckEmptyUtils.isEmpty(list_consultingHistory.get(position).getUserName())) {
            holder.textView_name.setText(list_consultingHistory.get(position).getUserName());
        } else {
            holder.textView_name.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list_consultingHistory != null ? list_consultingHistory.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // This delegates to the base adapter, which returns 0 for every position, so all rows
        // share one layout.
        return super.getItemViewType(position);
    }

}
