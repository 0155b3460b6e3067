/*
 * Binds the user's consulting records to a RecyclerView. Each row gets an expert name, status
 * title, start-to-end time range, creation time, type text and a circular avatar. Every text field
 * falls back to an empty string when its value is empty or 0, so a recycled row does not keep text
 * from an earlier item. The record's type selects one of three action panels. All the panel
 * buttons report back through the single OnRecyclerViewItemClickListener, and the tapped view
 * tells the caller which action was chosen.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.ConsultingInfo;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

// 我的咨询
public class Adapter_RecyclerView_MyConsulting extends RecyclerView.Adapter<ViewHolder_MyConsulting> {

    private LayoutInflater inflater;
    private Context context;
    private List<ConsultingInfo> list_consultingInfo;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Item count before the latest data change; the append method uses it as the start of the
     * inserted range.
     */
    private int oldLastPosition = 0;

    public Adapter_RecyclerView_MyConsulting(Context context, List<ConsultingInfo> list_consultingInfo) {
        this.context = context;
        this.list_consultingInfo = list_consultingInfo;
        inflater = LayoutInflater.from(context);

        oldLastPosition = list_consultingInfo.size();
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
    public void resetDataAndNotifyDataSetChanged(List<ConsultingInfo> newData) {
        oldLastPosition = getItemCount();
        list_consultingInfo = newData;

        notifyDataSetChanged();
    }

    /**
     * 添加新的数据时 调用
     *
     * @param newData
     */
    public void addNewDataAndNotifyItemChanged(List<ConsultingInfo> newData) {
        oldLastPosition = getItemCount();
        // A list reset to null is replaced here, so appending works after
        // resetDataAndNotifyDataSetChanged(null).
        if (list_consultingInfo == null)
            list_consultingInfo = new ArrayList<>();
        list_consultingInfo.addAll(newData);

        // Only the appended range is announced, so existing rows are not rebound. For example, 8
        // existing rows plus 4 new ones give an insertion of 4 at position 8.
        notifyItemRangeInserted(oldLastPosition, newData.size());
    }

    @Override
    public ViewHolder_MyConsulting onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_my_advice_item, parent, false);
        ViewHolder_MyConsulting viewHolder = new ViewHolder_MyConsulting(view);

        return viewHolder;
    }

    /**
     * Fills each field from the record at the given position. The expert name is wrapped as
     * 专家：name followed by four spaces and >. The start time uses MM-dd kk:mm and the end time only
     * kk:mm, so a row reads as a start day and hour with an end hour, such as 09:00 to 10:30. The
     * avatar path is appended to a fixed resource base URL and drawn by Glide through
     * GlideCircleTransformer.
     */
    @Override
    public void onBindViewHolder(ViewHolder_MyConsulting holder, final int position) {

        // 专家名字
        if (!CheckEmptyUtils.isEmpty(list_consultingInfo.get(position).getUserName()))
            holder.textView_MyAdvice_name.setText("专家：" + list_consultingInfo.get(position).getUserName() + "    >");
        else
            holder.textView_MyAdvice_name.setText("");

        // 咨询的状态
        if (!CheckEmptyUtils.isEmpty(list_consultingInfo.get(position).getTitle()))
            holder.textView_MyAdvice_status.setText(list_consultingInfo.get(position).getTitle());
        else
            holder.textView_MyAdvice_status.setText("");

        // 从。。。
        if (0 != list_consultingInfo.get(position).getStartTime())
            holder.textView_MyAdvice_startTime.setText(DateFormat.format("MM-dd kk:mm", list_consultingInfo.get(position).getStartTime()));
        else
            holder.textView_MyAdvice_startTime.setText("");

        //到。。。
        if (0 != list_consultingInfo.get(position).getEndTime())
            holder.textView_MyAdvice_endTime.setText(DateFormat.format("kk:mm", list_consultingInfo.get(position).getEndTime()));
        else
            holder.textView_MyAdvice_endTime.setText("");

        // 什么时间
        if (0 != list_consultingInfo.get(position).getCreateTime())
            holder.textView_MyAdvice_time.setText(DateFormat.format("yyyy-MM-dd kk:mm", list_consultingInfo.get(position).getCreateTime()));
        else
            holder.textView_MyAdvice_time.setText("");

        // 类型
        if (!CheckEmptyUtils.isEmpty(list_consultingInfo.get(position).getContent()))
            holder.textView_MyAdvice_type.setText(list_consultingInfo.get(position).getContent());
        else
            holder.textView_MyAdvice_type.setText("");

        // 头像：
        Glide.with(context)
                .load("http://res.example/paredu_resource/" + list_consultingInfo.get(position).getImgUrl())
                .placeholder(R.drawable.place_holder_avatar)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideCircleTransformer(context))
                .into(holder.imageView_myAdvice_avatar);

        // All three panels are hidden first because rows are recycled; without this, a row could
        // keep a panel shown for a previous item.
        holder.linearLayout_myAdvice_1.setVisibility(View.GONE);
        holder.linearLayout_myAdvice_2.setVisibility(View.GONE);
        holder.linearLayout_myAdvice_3.setVisibility(View.GONE);

        // 我的咨询在不同的状态中有不同的显示形式：
        switch (list_consultingInfo.get(position).getType()) {
            // Type 2 shows linearLayout_myAdvice_1, 3 shows linearLayout_myAdvice_2 and 4 shows
            // linearLayout_myAdvice_3; any other value leaves all three hidden.
            case 2:
                holder.linearLayout_myAdvice_1.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.linearLayout_myAdvice_2.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.linearLayout_myAdvice_3.setVisibility(View.VISIBLE);
                break;
        }

        // Each action button forwards the tapped view and the bound position to the same listener.
        // These handlers are set on every bind whatever the type, so buttons in hidden panels
        // still carry one.
        holder.textView_MyAdvice_1_away.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The call goes through only when CommonMethod.isFastDoubleClick() returns false,
                // which drops a rapid repeat tap; the four handlers below use the same gate.
                if (!CommonMethod.isFastDoubleClick()) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // 立即付款
        holder.textView_MyAdvice_1_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonMethod.isFastDoubleClick()) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // 联系顾问
        holder.textView_MyAdvice_2_contact_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonMethod.isFastDoubleClick()) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // 申请退款
        holder.textView_MyAdvice_3_apply_for_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommonMethod.isFastDoubleClick()) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // 再次联系顾问
        holder.textView_MyAdvice_3_contact_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommonMethod.isFastDoubleClick()) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list_consultingInfo != null ? list_consultingInfo.size() : 0;
    }

}
