/*
 * Binds expert appointment slots to RecyclerView rows. Each row shows start and end times,
 * capacity against current bookings as text and a progress bar, a status icon, and a booking
 * button. The booking button is only offered for slots the user has not booked, that are open and
 * still have places. The list is held by reference; the refresh method replaces it and the
 * load-more method appends to it, notifying only the new range. A registered click listener is
 * attached to the booking button, not the whole row, for slots with no booking yet.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.AppointmentInfo;

import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_SpecialistAppointment extends RecyclerView.Adapter<ViewHolder_SpecialistAppointment> {
    private Context context;
    private LayoutInflater inflater;
    private List<AppointmentInfo> list_appointment;
    private int oldLastPosition=0;
    private OnRecyclerViewItemClickListener listener;
    public Adapter_RecyclerView_SpecialistAppointment(Context context,List<AppointmentInfo> list) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        // The constructor calls size() on the list, so a null list cannot be passed in.
        oldLastPosition=list.size();
        this.list_appointment=list;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        listener=onItemClickListener;
    }
    /**
     *   下拉刷新时，调用这个方法可以刷新数据
     *
     */
    public void resetDataAndNotifyDataSetChanged(List<AppointmentInfo> data){
        //记录刷新前的最后条目位置
        oldLastPosition=getItemCount();
        list_appointment=data;
        notifyDataSetChanged();
    }
    /**
     *   上拉加载时，调用这个方法更新数据
     *
     */
    public void addNewDataAndNotifyItemChanged(List<AppointmentInfo> data){
        oldLastPosition=getItemCount();
        if(list_appointment==null){
            list_appointment=new ArrayList<AppointmentInfo>();
        }
        list_appointment.addAll(data);
        // With 5 rows and 5 new slots this notifies positions 5 to 9 as inserted; data must not be
        // null because addAll reads it.
        notifyItemRangeInserted(oldLastPosition,data.size());
    }
    @Override
    public ViewHolder_SpecialistAppointment onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.layout_item_specialist_appointment,parent,false);
        ViewHolder_SpecialistAppointment viewHolder=new ViewHolder_SpecialistAppointment(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder_SpecialistAppointment holder, final int position) {
        // A zero start time means none is set, so the text is cleared rather than formatted, which
        // also wipes text left by a recycled holder.
        if(list_appointment.get(position).getStartTime()!=0){
            holder.textView_startTime.setText(DateFormat.format("yyyy-MM-dd kk:mm", list_appointment.get(position).getStartTime()));
        }else {
            holder.textView_startTime.setText("");
        }
        // The same zero check applies to the end time.
        if( list_appointment.get(position).getEndTime()!=0) {
            holder.textView_endTime.setText(DateFormat.format("yyyy-MM-dd kk:mm", list_appointment.get(position).getEndTime()));
        }else {
            holder.textView_endTime.setText("");
        }
        // Counts are turned into text by concatenation, because an int passed to setText would be
        // taken as a resource id.
        holder.textView_numCount.setText(""+ list_appointment.get(position).getMaxApplyCount());
        holder.textView_currentNum.setText(""+ list_appointment.get(position).getNowCount());
        // The bar's maximum is the slot capacity and its progress is the current booking count,
        // e.g. max 20 and 5 booked fills a quarter of the bar.
        holder.progressBar.setMax(list_appointment.get(position).getMaxApplyCount());
        holder.progressBar.setProgress(list_appointment.get(position).getNowCount());//已预约的比例
        // The booking button starts hidden on every bind, so only the checks below can show it,
        // whatever the recycled holder showed before.
        holder.textsp.setVisibility(View.GONE);
        if(list_appointment.get(position).getcStatus()==-1) {
            //没预约过
            if (list_appointment.get(position).getStatus() == 0) {
                // The button appears only when the slot status is 0 and places remain, e.g. 19 of
                // 20 booked shows it, while 20 of 20 keeps it hidden.
                if(list_appointment.get(position).getNowCount()< list_appointment.get(position).getMaxApplyCount()) {
                    holder.textsp.setVisibility(View.VISIBLE);
                }
            }
            // The status icon is hidden for slots the user has not booked and shown for any other
            // booking status.
            holder.imageView_status.setVisibility(View.GONE);
        }else {
            holder.imageView_status.setVisibility(View.VISIBLE);
        }
        //预约状态 0已申请（待确定）  1通过  2失败
        switch (list_appointment.get(position).getcStatus()){
            // Each case sets the icon for one booking status; a status outside these cases leaves
            // the image resource unchanged.
            case 0:
                holder.imageView_status.setImageResource(R.drawable.icon_appointment_waiting);
                break;
            case 1:
                holder.imageView_status.setImageResource(R.drawable.icon_appointment_success);
                break;
            case 2:
                holder.imageView_status.setImageResource(R.drawable.icon_appointment_failed);
                break;
        }
        // The booking button gets a handler passing this bind's position only for unbooked slots
        // when a listener exists; otherwise it is made non-clickable.
        if(listener!=null&& list_appointment.get(position).getcStatus()==-1) {
            //没预约过
            holder.textsp.setClickable(true);
            holder.textsp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }else {
            holder.textsp.setClickable(false);
        }
    }
    @Override
    public int getItemCount() {
        return list_appointment!=null?list_appointment.size():0;
    }
}
