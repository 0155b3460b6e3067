/*
 * Binds notice records to RecyclerView rows. Each row shows the notice content, a formatted
 * creation time and a status icon picked from the record's status type. The adapter keeps the
 * caller's list by reference. The refresh method swaps that list out and redraws everything, while
 * the load-more method appends to it in place and reports only the inserted range. An optional
 * click listener is attached to each row's root layout during binding and receives the clicked
 * view and the row position.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_MyNotice extends RecyclerView.Adapter<ViewHolder_MyNotice> {
    private Context context;
    private LayoutInflater inflater;
    private List<NoticeInfo> list_notice;
    /**
     * Item count taken before the latest data change; the load-more method uses it as the first
     * index of the inserted range.
     */
    private int oldLastPosition=0;
    private OnRecyclerViewItemClickListener listener;
    public Adapter_RecyclerView_MyNotice(Context context,List<NoticeInfo> list) {
        this.context=context;
        this.list_notice=list;
        inflater=LayoutInflater.from(context);
        // size() is called on the given list here, so the constructor needs a non-null list even
        // though getItemCount and the load-more method cope with a null one.
        oldLastPosition=list.size();
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        listener=onItemClickListener;
    }
    /**
     *   下拉刷新时，调用这个方法可以刷新数据
     *
     */
    public void resetDataAndNotifyDataSetChanged(List<NoticeInfo> data){
        //记录刷新前的最后条目位置
        oldLastPosition=getItemCount();
        list_notice=data;
        notifyDataSetChanged();
    }
    /**
     *   上拉加载时，调用这个方法更新数据
     *
     */
    public void addNewDataAndNotifyItemChanged(List<NoticeInfo> data){
        oldLastPosition=getItemCount();
        if(list_notice==null){
            list_notice=new ArrayList<NoticeInfo>();
        }
        list_notice.addAll(data);
        // With 10 rows shown and 5 new records this reports positions 10 to 14 as inserted, so
        // existing rows are not rebound; data must be non-null because addAll dereferences it.
        notifyItemRangeInserted(oldLastPosition,data.size());
    }
    @Override
    public ViewHolder_MyNotice onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.layout_item_my_notice,parent,false);
        ViewHolder_MyNotice viewHolder=new ViewHolder_MyNotice(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder_MyNotice holder, final int position) {
        holder.textView_statusDetail.setText(list_notice.get(position).getContent());
        // The numeric timestamp is read as milliseconds since the epoch, and the kk pattern prints
        // the hour of day in the 1–24 range.
        holder.textView_date.setText(DateFormat.format("yyyy-MM-dd kk:mm",list_notice.get(position).getCreatDate()));
        //样式0 失败 1、2 成功 3、4 超时
        holder.imageView_statusImg.setImageResource(R.drawable.icon_mine_notice);
        switch (list_notice.get(position).getStatusType()){
            case 0:
                holder.imageView_statusImg.setImageResource(R.drawable.icon_my_notice_failed);
                break;
            case 1:
                holder.imageView_statusImg.setImageResource(R.drawable.icon_my_notice_success);
                break;
            case 2:
                holder.imageView_statusImg.setImageResource(R.drawable.icon_my_notice_success);
                break;
            case 3:
                holder.imageView_statusImg.setImageResource(R.drawable.icon_my_notice_timeout);
                break;
            case 4:
                holder.imageView_statusImg.setImageResource(R.drawable.icon_my_notice_timeout);
                break;
        }
        // The listener is checked at bind time, so rows bound before setOnItemClickListener is
        // called only pick it up when they are next rebound.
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
        return list_notice!=null?list_notice.size():0;
    }
}
