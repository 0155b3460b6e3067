/*
 * Binds News items into rows of the shared information item layout, showing a title, a creation
 * date and an image loaded by Glide. The adapter holds the caller's list by reference, and
 * setDataListAndNotify swaps it and redraws everything. Taps reach the optional click listener
 * with the row's view and position.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.News;
import com.brinezo.paredu.rly.rlyutils.DateUtil;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.List;

/**
 * 资讯适配器
 */

public class Adapter_Information extends RecyclerView.Adapter<ViewHolder_Information> {

	private Context context;

	private LayoutInflater inflater;

	private List<News> mListData;

	// 点击事件
	private OnRecyclerViewItemClickListener listener;

	public Adapter_Information(Context context, List<News> listData) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mListData = listData;
	}

	/**
	 * 	添加 点击监听
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder_Information onCreateViewHolder(ViewGroup vg, int viewType) {
		View view = inflater.inflate(R.layout.layout_item_information, vg, false);
		ViewHolder_Information holder = new ViewHolder_Information(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder_Information holder, final int position) {
		// Binding is skipped entirely when the entry at this position is null.
		final News it = mListData.get(position);
		if (it != null) {

				// The handler is attached only if a listener was set before this bind. It passes
				// on the position the row was bound to.
				if (listener != null) {
					// 注册 点击事件监听
					holder.linearLayout_information_root.setClickable(true);
					holder.linearLayout_information_root.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onItemClick(v, position);
						}
					});
				}

			if (!CheckEmptyUtils.isEmpty(it.getTitle())) {
				holder.textView_information_name.setText(it.getTitle());
			}
			// A date of 0 means no date, and the time text is left untouched. Other values are
			// formatted by DateUtil.getDateString with format 2.
			if (it.getCreatDate() != 0) {
				holder.textView_information_time.setText(DateUtil.getDateString(it.getCreatDate(),2));
			}
			// The image path joins the fixed resource base URL. Glide shows the placeholder until
			// the center-cropped picture fades in.
			String imgUrl = "http://res.example/resource/" + it.getImage();
			Glide.with(context)
					.load(imgUrl)
					.placeholder(R.drawable.place_holder_course_list)
					.centerCrop()
					.crossFade()
					.into(holder.textView_information_img);

		}

	}

	@Override
	public int getItemCount() {
		// Returns 0 unless CheckEmptyUtils.isEmpty reports the list as non-empty, in which case it
		// returns the list's size.
		return !CheckEmptyUtils.isEmpty(mListData) ? mListData.size() : 0;
	}

	// 注意 数据每次上拉都是覆盖集合
	public void setDataListAndNotify(List<News> mListData) {
		// The new list replaces the old one outright, so callers hand over all loaded items each
		// time. The full refresh rebinds every row.
		this.mListData = mListData;
		notifyDataSetChanged();
	}

}
