/*
 * Binds score-history records to RecyclerView rows showing the reason, the score amount and the
 * creation time. The time is left blank when the timestamp is zero. The refresh method replaces
 * the held list and redraws all rows. The load-more method appends to the held list, creating one
 * if there is none, and announces only the new range. A click listener set on the adapter is wired
 * to each row's root layout while binding; without one the root is marked non-clickable.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.ScoreHistory;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_PointHistory extends RecyclerView.Adapter<ViewHolder_PointHistory> {
    private Context context;
    private LayoutInflater inflater;
    private List<ScoreHistory> list_scoreHistory;
    private int oldLastPosition=0;
    private OnRecyclerViewItemClickListener listener;
    public Adapter_RecyclerView_PointHistory(Context context,List<ScoreHistory> list) {
        this.context=context;
        this.list_scoreHistory=list;
        inflater=LayoutInflater.from(context);
        // The constructor calls size() on the list, so it must not be passed null.
        oldLastPosition=list.size();
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        listener=onItemClickListener;
    }
    /**
     *   下拉刷新时，调用这个方法可以刷新数据
     *
     */
    public void resetDataAndNotifyDataSetChanged(List<ScoreHistory> data){
        //记录刷新前的最后条目位置
        oldLastPosition=getItemCount();
        list_scoreHistory=data;
        notifyDataSetChanged();
    }
    /**
     *   上拉加载时，调用这个方法更新数据
     *
     */
    public void addNewDataAndNotifyItemChanged(List<ScoreHistory> data){
        oldLastPosition=getItemCount();
        if(list_scoreHistory==null){
            list_scoreHistory = new ArrayList<ScoreHistory>();
        }
        list_scoreHistory.addAll(data);
        // For example, 20 existing rows plus 10 loaded records notify positions 20 to 29 as
        // inserted; a null data argument would fail at addAll.
        notifyItemRangeInserted(oldLastPosition,data.size());
    }
    @Override
    public ViewHolder_PointHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.layout_item_point_history,parent,false);
        ViewHolder_PointHistory viewHolder=new ViewHolder_PointHistory(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder_PointHistory holder, final int position) {
        holder.textView_name.setText(list_scoreHistory.get(position).getReason());
        // Concatenating with an empty string hands setText text whatever the score's type; an int
        // passed directly would be read as a string resource id.
        holder.textView_pointNum.setText(""+ list_scoreHistory.get(position).getScore());
        // A zero timestamp means no date. The text is cleared explicitly because the holder may be
        // recycled and still show another row's date.
        if(list_scoreHistory.get(position).getCreatDate()!=0) {
            holder.textView_date.setText(DateFormat.format("yyyy-MM-dd kk:mm", list_scoreHistory.get(position).getCreatDate()));
        }else {
            holder.textView_date.setText("");
        }
        if(listener!=null){
            holder.layout_root.setClickable(true);
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }else {
            holder.layout_root.setClickable(false);
        }
    }
    @Override
    public int getItemCount() {
        return list_scoreHistory !=null? list_scoreHistory.size():0;
    }
}
