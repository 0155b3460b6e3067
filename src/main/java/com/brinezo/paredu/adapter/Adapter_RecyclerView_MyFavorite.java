/*
 * Shows the user's favorite courses in a RecyclerView. Each row has a title, a category pair and a
 * rounded cover image. Taps and long presses on a row go to two independent listeners, and either
 * one may be unset. The list given at construction is replaced by reset or extended by append, and
 * only appended ranges are announced to the RecyclerView.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.FavoriteInfo;
import com.brinezo.paredu.utils.GlideRoundTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

// 我的收藏
public class Adapter_RecyclerView_MyFavorite extends RecyclerView.Adapter<ViewHolder_MyFavorite> {

    private LayoutInflater inflater;
    private Context context;
    private List<FavoriteInfo> list_favorite;
    /**
     * Receives taps on a row root, separately from the long-press listener below.
     */
    private OnRecyclerViewItemClickListener ciclkListener;
    private OnRecyclerViewItemLongPressListener longPressListener;

    /**
     * Item count before the latest data change; with 12 rows and 4 appended, the insertion is
     * announced as 4 items at position 12.
     */
    private int oldLastPosition = 0;

    public Adapter_RecyclerView_MyFavorite(Context context, List<FavoriteInfo> list_favorite) {
        this.context = context;
        this.list_favorite = list_favorite;
        inflater = LayoutInflater.from(context);

        oldLastPosition = list_favorite.size();
    }

    /**
     * 设置列表项点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.ciclkListener = listener;
    }

    /**
     * 列表长按监听
     *
     * @param longPressListener
     */
    public void setOnItemLongPressListener(OnRecyclerViewItemLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    /**
     * 重置 列表旧的数据 并添加进来新的数据
     *
     * @param newData
     */
    public void resetDataAndNotifyDataSetChanged(List<FavoriteInfo> newData) {
        oldLastPosition = getItemCount();
        list_favorite = newData;

        notifyDataSetChanged();
    }

    /**
     * 添加新的数据时 调用
     *
     * @param newData
     */
    public void addNewDataAndNotifyItemChanged(List<FavoriteInfo> newData) {
        oldLastPosition = getItemCount();
        // Appending after a reset to null starts a new list here.
        if (list_favorite == null)
            list_favorite = new ArrayList<>();
        list_favorite.addAll(newData);

        notifyItemRangeInserted(oldLastPosition, newData.size());
    }

    @Override
    public ViewHolder_MyFavorite onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_my_favorite, parent, false);
        ViewHolder_MyFavorite viewHolder = new ViewHolder_MyFavorite(view);

        return viewHolder;
    }

    /**
     * The kind text joins the two category names with a slash, so Math and Algebra give
     * Math/Algebra. Only the first name is checked for emptiness before joining.
     */
    @Override
    public void onBindViewHolder(ViewHolder_MyFavorite holder, final int position) {

        // 标题
        if (!CheckEmptyUtils.isEmpty(list_favorite.get(position).getCourseName()))
        holder.textView_title.setText(list_favorite.get(position).getCourseName());
        else
        holder.textView_title.setText("");

        // 类型
        if (!CheckEmptyUtils.isEmpty(list_favorite.get(position).getCateName()))
        holder.textView_kind.setText(list_favorite.get(position).getCateName()+"/"+list_favorite.get(position).getCateName2());
        else
        holder.textView_kind.setText("");

        // 图片
        Glide.with(context)
                .load("http://res.example/paredu_resource/" + list_favorite.get(position).getCoverImgSrc())
                .placeholder(R.drawable.place_holder_excellent_course)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideRoundTransformer(context))
                .into(holder.imageView_img);

        // Clickability is set in both branches, so a recycled row matches whether a tap listener
        // is currently set.
        if (null != ciclkListener) {
            holder.layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ciclkListener.onItemClick(view, position);
                }
            });
            holder.layout_root.setClickable(true);
        } else
            holder.layout_root.setClickable(false);

        // Setting a long-click listener also makes the root long-clickable; with no listener,
        // long-clicking is switched off.
        if (null != longPressListener) {
            holder.layout_root.setClickable(true);
            holder.layout_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longPressListener.onItemLongPress(view, position);

                    // Returning true consumes the long press, so the ordinary tap listener does
                    // not also fire when the finger lifts.
                    return true;
                }
            });
        } else
            holder.layout_root.setLongClickable(false);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return list_favorite != null ? list_favorite.size() : 0;
    }

}
