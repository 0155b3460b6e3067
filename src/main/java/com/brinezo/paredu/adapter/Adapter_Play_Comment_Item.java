/*
 * Shows comments on the play screen using the same holder type as the course comment list, but its
 * own row layout. Each row has the author, date, URL-decoded text, like count and toggle, a star
 * score and a circular avatar. Data is replaced through resetDataAndNotifyDataSetChanged or
 * appended through addNewDataAndNotifyItemChanged, which reports only the inserted range. Tapping
 * the like icon flips the comment's mark flag and posts a Zan_Course event on the default EventBus
 * with the comment and its position.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.EvaluationsCourse;
import com.brinezo.paredu.bean.event.Zan_Course;
import com.brinezo.paredu.rly.rlyutils.DateUtil;
import com.brinezo.paredu.utils.GlideCircleTransformer;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 *	播放页评论的适配器
 */
public class Adapter_Play_Comment_Item extends RecyclerView.Adapter<ViewHolder_Comment_Item>{

	private Context context;

	private LayoutInflater inflater;

	private List<EvaluationsCourse> list_evaluation;

	/**
	 * Item count taken just before the latest data change. Appending uses it as the first index of
	 * the new range.
	 */
	private int oldLastPosition = 0;

	// 点击事件
	private OnRecyclerViewItemClickListener listener;

	public Adapter_Play_Comment_Item(Context context, List<EvaluationsCourse> mListData) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The list passed in must be non-null, because its size is read here.
		oldLastPosition = mListData.size();
		this.list_evaluation = mListData;
	}

	/**
	 * 	添加 点击监听
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.listener = listener;
	}

	/* 更新数据方法
     * */
	public void resetDataAndNotifyDataSetChanged(List<EvaluationsCourse> listData) {
		oldLastPosition = getItemCount();
		list_evaluation = listData;
		notifyDataSetChanged();
	}

	/**
	 * 局部刷新
	 *
	 * @param listData 追加的数据
	 */
	public void addNewDataAndNotifyItemChanged(List<EvaluationsCourse> listData) {
		// The current count is where appended rows begin. With 20 rows and 10 new comments, the
		// reported range starts at 20 with length 10.
		oldLastPosition = getItemCount();
		// A null list is replaced by an empty ArrayList so the appended comments have somewhere to
		// go.
		if (list_evaluation == null) {
			list_evaluation = new ArrayList<>();
		}
		list_evaluation.addAll(listData);
		notifyItemRangeInserted(oldLastPosition, listData.size());
	}

	@Override
	public ViewHolder_Comment_Item onCreateViewHolder(ViewGroup vg, int viewType) {
		View view = inflater.inflate(R.layout.layout_item_play_comment, vg, false);
		ViewHolder_Comment_Item viewHolder = new ViewHolder_Comment_Item(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder_Comment_Item holder,final int position) {
		if (!CheckEmptyUtils.isEmpty(list_evaluation.get(position).getCreatName())){
			holder.textView_name.setText(list_evaluation.get(position).getCreatName());
		}
		if(list_evaluation.get(position).getCreatDate()!=0){
			holder.textView_time.setText(DateUtil.getDateString(list_evaluation.get(position).getCreatDate(), 2));
		}else {
			// A creation date of 0 shows the time_no string.
			holder.textView_time.setText(context.getString(R.string.time_no));
		}

		if (!CheckEmptyUtils.isEmpty(list_evaluation.get(position).getComment())){
			String s = "";
			try {
				// Comment text is decoded from URL encoding as UTF-8. If decoding fails, the stack
				// trace is printed and the row shows an empty string.
				s = URLDecoder.decode(list_evaluation.get(position).getComment(),"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.textView_content.setText(s);
		}

		holder.textView_zanNum.setText(list_evaluation.get(position).getLikeCount()+"");

		// The icon's selection is set from the model on each bind, because holders are reused
		// across positions.
		if (list_evaluation.get(position).ismark()){
			holder.imageView_zan.setSelected(true);
		}else {
			holder.imageView_zan.setSelected(false);
		}
		holder.imageView_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the mark flag and icon state are flipped here. The like count in the model
				// and on screen stays at its bound value.
				if (holder.imageView_zan.isSelected()){
					holder.imageView_zan.setSelected(false);
					list_evaluation.get(position).setIsmark(false);
				}else{
					holder.imageView_zan.setSelected(true);
					list_evaluation.get(position).setIsmark(true);
				}
				// The event carries the comment with its new mark flag and the position captured
				// at bind time.
				Zan_Course zaninfo=new Zan_Course(list_evaluation.get(position));
				zaninfo.setLineNumber(position);
				EventBus.getDefault().post(zaninfo);

			}
		});
		if (list_evaluation.get(position).getScore()!=0){
			// Integer division by 20, so 100 gives 5 and 90 gives 4. A score of 0 sets the
			// holder's score to 0.
			holder.setScore(list_evaluation.get(position).getScore() / 20);
		}else {
			holder.setScore(0);
		}

		String imgUrl = "http://res.example/resource/" + list_evaluation.get(position).getImgUrl();
		Glide.with(context)
				.load(imgUrl)
				.placeholder(R.drawable.place_holder_avatar)
				.centerCrop()
				.crossFade()
				.bitmapTransform(new GlideCircleTransformer(context))
				.into(holder.imageView_avatar);
	}

	@Override
	public int getItemCount() {
		return list_evaluation != null ? list_evaluation.size() : 0;
	}
}
