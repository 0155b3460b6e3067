/*
 * Lists the current user's evaluations in a RecyclerView. Each row shows an HTML header built from
 * the logged-in user's name and the evaluated item's type and name, the user's avatar in a circle,
 * the URL-decoded comment and the creation time. The delete icon on each row reports taps through
 * the OnRecyclerViewItemClickListener. Header and avatar read
 * Application_Mine.getInstance().currentUser, so a current user must be set before any row is
 * bound.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.EvaluationInfo;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

// 我的评价
public class Adapter_RecyclerView_MyEvaluation extends RecyclerView.Adapter<ViewHolder_MyEvaluation> {

    private LayoutInflater inflater;
    private Context context;
    private List<EvaluationInfo> list_evaluationInfo;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Item count before the latest data change; appending uses it as the start of the inserted
     * range.
     */
    private int oldLastPosition = 0;

    public Adapter_RecyclerView_MyEvaluation(Context context, List<EvaluationInfo> list_evaluationInfo) {
        this.context = context;
        this.list_evaluationInfo = list_evaluationInfo;
        inflater = LayoutInflater.from(context);

        oldLastPosition = list_evaluationInfo.size();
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
    public void resetDataAndNotifyDataSetChanged(List<EvaluationInfo> newData) {
        oldLastPosition = getItemCount();
        list_evaluationInfo = newData;

        notifyDataSetChanged();
    }

    /**
     * 添加新的数据时 调用
     *
     * @param newData
     */
    public void addNewDataAndNotifyItemChanged(List<EvaluationInfo> newData) {
        oldLastPosition = getItemCount();
        // A list reset to null is replaced with a new one before the new items are added.
        if (list_evaluationInfo == null)
            list_evaluationInfo = new ArrayList<>();
        list_evaluationInfo.addAll(newData);

        notifyItemRangeInserted(oldLastPosition, newData.size());
    }

    @Override
    public ViewHolder_MyEvaluation onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_evaluations_consulting, parent, false);
        ViewHolder_MyEvaluation viewHolder = new ViewHolder_MyEvaluation(view);

        return viewHolder;
    }

    /**
     * The header needs both item type and item name, and is cleared if either is empty. It reads
     * the user name, then 评论了 plus the type in black font, then two spaces and the item name.
     * Every row loads the same current-user avatar, not an image taken from the evaluation.
     */
    @Override
    public void onBindViewHolder(ViewHolder_MyEvaluation holder, final int position) {

        // 评论对象：
        if (!CheckEmptyUtils.isEmpty(list_evaluationInfo.get(position).getItemType()) &&
                !CheckEmptyUtils.isEmpty(list_evaluationInfo.get(position).getItemName()))
            holder.textView_consultingName.setText(Html.fromHtml(Application_Mine.getInstance().currentUser.getUserName() +
                    "<font color='#000000'>" + "  评论了" + list_evaluationInfo.get(position).getItemType() + "</font>" +
                    "  " + list_evaluationInfo.get(position).getItemName()));
        else
            holder.textView_consultingName.setText("");

        // 头像
        Glide.with(context)
                .load("http://res.example/paredu_resource/" + Application_Mine.getInstance().currentUser.getImgUrl())
                .placeholder(R.drawable.place_holder_avatar)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideCircleTransformer(context))
                .into(holder.imageView_head);

        // 评论内容：
        if (!CheckEmptyUtils.isEmpty(list_evaluationInfo.get(position).getComment())) {
            // The raw comment is kept as a fallback, so a decoding failure still shows the stored
            // text.
            String utf8_content = list_evaluationInfo.get(position).getComment();
            try {
                // URLDecoder turns %XX escapes into UTF-8 characters and + into a space; for
                // example, a%20b+c becomes a b c.
                utf8_content = URLDecoder.decode(list_evaluationInfo.get(position).getComment(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.textView_evaluationsContent.setText(utf8_content);
        } else {
            holder.textView_evaluationsContent.setText("");
        }

        // 创建时间：
        if (0 != list_evaluationInfo.get(position).getCreatDate())
            holder.textView_date.setText(DateFormat.format("yyyy-MM-dd kk:mm", list_evaluationInfo.get(position).getCreatDate()));
        else
            holder.textView_date.setText("");

        // The delete icon gets a handler only when a listener is set. The handler passes the icon
        // view and the bound position.
        if (null != listener) {
            // 删除评价
            holder.imageView_item_evaluations_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return list_evaluationInfo != null ? list_evaluationInfo.size() : 0;
    }

}
