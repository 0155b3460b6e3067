/*
 * Binds specialist evaluations to RecyclerView rows showing the reviewer name, time, URL-decoded
 * comment text, like count and a round avatar. Tapping the like icon toggles the liked flag on the
 * record held in the list, adjusts its like count by one and updates the row directly. It then
 * posts an event carrying that record on the default EventBus. The list is held by reference; the
 * refresh method replaces it and the load-more method appends to it and notifies the inserted
 * range.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.EvaluationsSpecialist;
import com.brinezo.paredu.bean.event.Zan_Specialist;
import com.brinezo.paredu.rly.rlyutils.DateUtil;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_SpecialistEvaluation extends RecyclerView.Adapter<ViewHolder_SpecialistEvaluation> {
    private Context context;
    private LayoutInflater inflater;
    private List<EvaluationsSpecialist> list_evaluation;
    private int oldLastPosition=0;
    private OnRecyclerViewItemClickListener listener;
    public Adapter_RecyclerView_SpecialistEvaluation(Context context,List<EvaluationsSpecialist> list) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        // size() is called on the given list, so the constructor needs a non-null list.
        oldLastPosition=list.size();
        this.list_evaluation=list;
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener){
        listener=onItemClickListener;
    }
    /**
     *   下拉刷新时，调用这个方法可以刷新数据
     *
     */
    public void resetDataAndNotifyDataSetChanged(List<EvaluationsSpecialist> data){
        //记录刷新前的最后条目位置
        oldLastPosition=getItemCount();
        list_evaluation=data;
        notifyDataSetChanged();
    }
    /**
     *   上拉加载时，调用这个方法更新数据
     *
     */
    public void addNewDataAndNotifyItemChanged(List<EvaluationsSpecialist> data){
        oldLastPosition=getItemCount();
        if(list_evaluation==null){
            list_evaluation=new ArrayList<EvaluationsSpecialist>();
        }
        list_evaluation.addAll(data);
        // For example, 10 evaluations plus 10 more notify positions 10 to 19 as inserted; a null
        // data list would fail at addAll.
        notifyItemRangeInserted(oldLastPosition,data.size());
    }
    @Override
    public ViewHolder_SpecialistEvaluation onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.layout_item_specialist_evaluations,parent,false);
        ViewHolder_SpecialistEvaluation viewHolder=new ViewHolder_SpecialistEvaluation(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder_SpecialistEvaluation holder, final int position) {
        // An empty name, as judged by CheckEmptyUtils, clears the text so a recycled holder shows
        // no stale name.
        if(!CheckEmptyUtils.isEmpty(list_evaluation.get(position).getUserName())) {
            //用户名称
            holder.textView_name.setText(list_evaluation.get(position).getUserName());
        }else {
            holder.textView_name.setText("");
        }
        // A zero date shows the "no time" string resource instead of running DateUtil on it.
        if(list_evaluation.get(position).getCreatDate()!=0) {
            holder.textView_time.setText(DateUtil.getDateString(list_evaluation.get(position).getCreatDate(),2));
        }else {
            holder.textView_time.setText(context.getString(R.string.time_no));
        }
        if(!CheckEmptyUtils.isEmpty(list_evaluation.get(position).getComment())) {
            // str stays empty if decoding throws, so a comment that cannot be decoded is shown as
            // blank text instead of its encoded form.
            String str = "";
            try {
                // Comments are stored URL-encoded and decoded as UTF-8, so percent escapes become
                // characters and a plus sign becomes a space.
                str = URLDecoder.decode(list_evaluation.get(position).getComment(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //评价
            holder.textView_content.setText(str);
        }else {
            holder.textView_content.setText("");
        }
        holder.textView_zanNum.setText(""+ list_evaluation.get(position).getLikeCount());
        // The icon's selected state mirrors the record's liked flag, and the click handler reads
        // that state to decide which way to toggle.
        if(list_evaluation.get(position).ismark()) {
            holder.imageView_zan.setSelected(true);
        }else {
            holder.imageView_zan.setSelected(false);
        }
        // A new handler is set on every bind, replacing the one from the holder's previous row. It
        // captures the position this row was bound at.
        holder.imageView_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the record, not the view. E.g. a liked record with 7
                // likes becomes unliked with 6, and an unliked one with 7 becomes liked with 8.
                int likeNum=list_evaluation.get(position).getLikeCount();
                if(holder.imageView_zan.isSelected()){
                    holder.imageView_zan.setSelected(false);
                    list_evaluation.get(position).setIsmark(false);
                    likeNum--;
                }else {
                    holder.imageView_zan.setSelected(true);
                    list_evaluation.get(position).setIsmark(true);
                    likeNum++;
                }
                // The record in the list is updated before the text, so a later rebind shows the
                // same count and state that the tap produced.
                list_evaluation.get(position).setLikeCount(likeNum);
                holder.textView_zanNum.setText(""+likeNum);
                // The event wraps the same record object that was just changed, so any subscriber
                // sees the new flag and count.
                EventBus.getDefault().post(new Zan_Specialist(list_evaluation.get(position)));
            }
        });
        //头像
        Glide.with(context).load("http://res.media-host.example/app_resource/" + list_evaluation.get(position).getImgUrl()).placeholder(R.drawable.place_holder_avatar).centerCrop().crossFade().bitmapTransform(new GlideCircleTransformer(context)).into(holder.imageView_avatar);
    }
    @Override
    public int getItemCount() {
        return list_evaluation!=null?list_evaluation.size():0;
    }


}
