/*
 * Binds specialist records to RecyclerView rows. Each row shows name, speciality, description and
 * a picture loaded with Glide. The top split line is drawn only on the leading rows. The list is
 * held by reference: the refresh method replaces it and redraws, and the load-more method appends
 * to it and reports the inserted range. A registered item-click listener is attached to each row's
 * root layout and called with the clicked view and the bind-time position.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.SpecialistInfo;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_Specialist  extends RecyclerView.Adapter<ViewHolder_Specialist> {
    private Context context;
    private LayoutInflater inflater;
    private List<SpecialistInfo> list_specialist;
    private int oldLastPosition=0;
    private OnRecyclerViewItemClickListener listener;
    public Adapter_RecyclerView_Specialist(Context context,List<SpecialistInfo> list) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        // size() is called before the list is stored, so the constructor requires a non-null list.
        oldLastPosition=list.size();
        this.list_specialist=list;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        listener=onItemClickListener;
    }
    /**
     *   下拉刷新时，调用这个方法可以刷新数据
     *
     */
    public void resetDataAndNotifyDataSetChanged(List<SpecialistInfo> data){
        //记录刷新前的最后条目位置
        oldLastPosition=getItemCount();
        list_specialist=data;
        notifyDataSetChanged();
    }
    /**
     *   上拉加载时，调用这个方法更新数据
     *
     */
    public void addNewDataAndNotifyItemChanged(List<SpecialistInfo> data){
        oldLastPosition=getItemCount();
        if(list_specialist==null){
            list_specialist=new ArrayList<SpecialistInfo>();
        }
        list_specialist.addAll(data);
        // For example, 6 rows plus 6 new specialists notify positions 6 to 11 as inserted; a null
        // data list would fail at addAll.
        notifyItemRangeInserted(oldLastPosition,data.size());
    }
    @Override
    public ViewHolder_Specialist onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.layout_item_specialist,parent,false);
        ViewHolder_Specialist viewHolder=new ViewHolder_Specialist(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder_Specialist holder, final int position) {
        holder.textView_name.setText(list_specialist.get(position).getUserName());
        holder.textView_speciality.setText(list_specialist.get(position).getSpecialist());
        holder.textView_description.setText(list_specialist.get(position).getDescription());
        // only the first two items show the top split line
        if(position!=0&&position!=1){
            holder.view_topSplit.setVisibility(View.GONE);
        }else {
            holder.view_topSplit.setVisibility(View.VISIBLE);
        }
        // The stored image path is appended to a fixed host prefix. Glide shows the placeholder
        // while loading, centre-crops the result and cross-fades it in.
        Glide.with(context).load("http://res.media-host.example/app_resource/" + list_specialist.get(position).getImgUrl()).placeholder(R.drawable.place_holder_excellent_course).centerCrop().crossFade().into(holder.imageView_img);
        // When no listener has been set, the row's click state is not touched here.
        if(listener!=null){
            holder.layout_root.setClickable(true);
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return list_specialist!=null?list_specialist.size():0;
    }
}
