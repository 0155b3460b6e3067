/*
 * Binds purchase records to RecyclerView rows, showing a title built from item type and name, the
 * formatted purchase time and the price. The held list can be replaced by the refresh method,
 * which redraws every row. The load-more method extends the same list in place and notifies only
 * the appended positions. Row clicks reach the listener registered on the adapter, together with
 * the position the row had when it was bound.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.PurchaseHistory;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_PurchaseHistory extends RecyclerView.Adapter<ViewHolder_PurchaseHistory> {
    private Context context;
    private LayoutInflater inflater;
    private List<PurchaseHistory> list_purchaseHistory;
    private int oldLastPosition=0;
    private OnRecyclerViewItemClickListener listener;
    public Adapter_RecyclerView_PurchaseHistory(Context context,List<PurchaseHistory> list) {
        this.context=context;
        this.list_purchaseHistory=list;
        inflater=LayoutInflater.from(context);
        // size() is called on the given list, so a null list cannot be passed to the constructor.
        oldLastPosition=list.size();
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        listener=onItemClickListener;
    }
    /**
     *   下拉刷新时，调用这个方法可以刷新数据
     *
     */
    public void resetDataAndNotifyDataSetChanged(List<PurchaseHistory> data){
        //记录刷新前的最后条目位置
        oldLastPosition=getItemCount();
        list_purchaseHistory=data;
        notifyDataSetChanged();
    }
    /**
     *   上拉加载时，调用这个方法更新数据
     *
     */
    public void addNewDataAndNotifyItemChanged(List<PurchaseHistory> data){
        oldLastPosition=getItemCount();
        if(list_purchaseHistory==null){
            list_purchaseHistory=new ArrayList<PurchaseHistory>();
        }
        list_purchaseHistory.addAll(data);
        // With 8 rows and 4 new records this notifies positions 8 to 11 as inserted; data must not
        // be null since addAll reads it.
        notifyItemRangeInserted(oldLastPosition,data.size());
    }
    @Override
    public ViewHolder_PurchaseHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.layout_item_purchase_history,parent,false);
        ViewHolder_PurchaseHistory viewHolder=new ViewHolder_PurchaseHistory(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder_PurchaseHistory holder, final int position) {
        // Type and name are joined by a colon, e.g. type "Course" and name "Math" give
        // "Course:Math".
        holder.textView_name.setText(list_purchaseHistory.get(position).getItemType()+":"+ list_purchaseHistory.get(position).getItemName());
        // Here the timestamp is formatted without a zero check, as milliseconds since the epoch,
        // with the hour in the 1–24 range given by kk.
        holder.textView_date.setText(DateFormat.format("yyyy-MM-dd kk:mm", list_purchaseHistory.get(position).getCreatDate()));
        holder.textView_price.setText(list_purchaseHistory.get(position).getPrice());
        // Without a listener the row root is made non-clickable. With one, a fresh click handler
        // capturing this bind's position replaces any earlier one.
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
        return list_purchaseHistory !=null? list_purchaseHistory.size():0;
    }
}
