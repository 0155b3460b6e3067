/*
 * Binds CourseInfo entries into course rows showing the name, a lecturer label, the price with a
 * yuan sign, a lessons line and a cover image loaded by Glide. The adapter keeps a reference to
 * the caller's list, and setDataListAndNotify replaces it entirely. An optional click listener
 * receives the tapped row's view and position.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.List;

/**
 * 单节课程 适配器
 */

public class Adapter_Course_Index_Item extends RecyclerView.Adapter<ViewHolder_Course_Item> {

	private Context context;

	private LayoutInflater inflater;

	private List<CourseInfo> mListData;

	// 点击事件
	private OnRecyclerViewItemClickListener listener;

	public Adapter_Course_Index_Item(Context context, List<CourseInfo> listData) {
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
	public ViewHolder_Course_Item onCreateViewHolder(ViewGroup vg, int viewType) {
		View view = inflater.inflate(R.layout.layout_item_course_index, vg, false);
		ViewHolder_Course_Item holder = new ViewHolder_Course_Item(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder_Course_Item holder, final int position) {
		// A null entry skips binding. For a non-null entry with a null author, the row shows the
		// lecturer prefix alone rather than the text null.
		CourseInfo it = mListData.get(position);
		if (it != null) {
			// 课程名称
			holder.tv_title.setText(it.getCourseName());
			// 讲师
			holder.tv_lecturer.setText(it.getAuthor() == null ? "讲师：" : "讲师：" + it.getAuthor());
			// 价格
			holder.tv_price.setText("￥" + it.getPrice());
			// 课程课时
			holder.tv_lessons.setText(context.getString(R.string.course_lessons,"1000"));

			// The handler exists only if setOnItemClickListener ran before this row was bound. It
			// reports the position captured at bind time.
			if(listener!=null){
				// 注册 点击事件监听
				holder.LinearLayout_Course_Root.setClickable(true);
				holder.LinearLayout_Course_Root.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(v, position);
					}
				});
			}
			// 课程图片
			String imgUrl = "http://res.example/resource/" + it.getCoverImgSrc();
			// The cover path is appended to the fixed resource base URL and loaded center-cropped,
			// with a placeholder and a fade-in.
			Glide.with(context)
					.load(imgUrl)
					.placeholder(R.drawable.place_holder_course_list)
					.centerCrop()
					.crossFade()
					.into(holder.sdv_course_img);
		}
	}


	@Override
	public int getItemCount() {
		// The size is read only when CheckEmptyUtils.isEmpty reports the list as non-empty.
		// Otherwise the count is 0.
		return !CheckEmptyUtils.isEmpty(mListData) ? mListData.size() : 0;
	}

	// 注意 数据每次上拉都是覆盖集合
	public void setDataListAndNotify(List<CourseInfo> mListData) {
		// Overwrites the list instead of appending, so the caller supplies the complete list on
		// each load. Every row is then rebound.
		this.mListData = mListData;
		notifyDataSetChanged();
	}

}
