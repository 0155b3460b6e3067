/*
 * Lists a course's chapters on the play screen and marks the one currently playing. The playing
 * row gets the pause icon and primary text color; the others get the play icon and the plain item
 * color. changeStatus moves the playing mark to a single position and redraws all rows. If a
 * listener is set, a tapped row reports its view and position to it.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CourseChapter;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import java.util.List;

/**
 *	Course play的文件集列表适配器
 */
public class Adapter_Play_Chapter_Item extends RecyclerView.Adapter<ViewHolder_Chapter_Item> {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Shared with the caller by reference. changeStatus writes isPlay flags directly into these
	 * chapter objects.
	 */
	private List<CourseChapter> list_chapter;

	// 点击事件
	private OnRecyclerViewItemClickListener listener;

	public Adapter_Play_Chapter_Item(Context context, List<CourseChapter> mListData) {
		this.context = context;
		list_chapter = mListData;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 	添加 点击监听
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder_Chapter_Item onCreateViewHolder(ViewGroup vg, int viewType) {
		View view = inflater.inflate(R.layout.layout_item_play_chapter, vg, false);
		ViewHolder_Chapter_Item holder = new ViewHolder_Chapter_Item(view);
		return holder;
	}

	/**
	 * 修改图标 的状态
	 * @param position 确定position位置为 播放状态
	 */
	public void changeStatus(int position){
		// Clearing every flag first leaves only the chosen chapter marked. A position outside the
		// list makes get throw after the flags are already cleared.
		for (CourseChapter chapter:list_chapter){
			chapter.setIsPlay(false);
		}
		// 选中第position条文件集
		list_chapter.get(position).setIsPlay(true);

		// A full refresh is used because both the previously playing row and the new one change.
		notifyDataSetChanged();


	}

	@Override
	public void onBindViewHolder(ViewHolder_Chapter_Item holder, final int position) {
		// Both branches set the icon and both text colors, so a recycled row never keeps another
		// chapter's playing look.
		if (list_chapter.get(position).isPlay()){
			holder.iv_chapter_play.setImageResource(R.drawable.icon_course_pause);
			holder.tv_chapter_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			holder.tv_chapter_time.setTextColor(context.getResources().getColor(R.color.colorPrimary));

		}else{
			holder.iv_chapter_play.setImageResource(R.drawable.icon_course_play);
			holder.tv_chapter_name.setTextColor(context.getResources().getColor(R.color.play_item_text));
			holder.tv_chapter_time.setTextColor(context.getResources().getColor(R.color.play_item_text));
		}



		// 设置文件集的名称
		if (!CheckEmptyUtils.isEmpty(list_chapter.get(position).getSourceName())) {
			holder.tv_chapter_name.setText(list_chapter.get(position).getSourceName());
		}

		// 隐藏文件集播放时长
		holder.tv_chapter_time.setVisibility(View.GONE);

		// With a listener, each bind installs a new handler carrying this row's position. Without
		// one, the row is marked not clickable.
		if (listener != null) {
			// 注册 点击事件监听
			holder.layout_root.setClickable(true);
			holder.layout_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(v, position);

				}
			});
		}else {
			holder.layout_root.setClickable(false);
		}
	}


	@Override
	public int getItemCount() {
		// Returns 0 for a null list and the list's size otherwise.
		return list_chapter != null ? list_chapter.size() : 0;
	}
}
