/*
 * Binds CourseInfo items into the two-column course layout through BaseQuickAdapter, which holds
 * the list and calls convert for each row. Each row shows the name, the author, a click count
 * formatted by getNumber and a cover loaded by Glide.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CourseInfo;

import java.util.List;

/**
 * 双节课程适配器
 */

public class Adapter_Course_Index_Item_one extends BaseQuickAdapter<CourseInfo> {

	private Context context;


	public Adapter_Course_Index_Item_one(Context context, List<CourseInfo> mListData) {
		super(R.layout.layout_item_course_index_type_two, mListData);
		this.context = context;
	}

	/**
	 * 一万及以上时以“万”为单位显示
	 */
	public String getNumber(int number) {
		// Counts below 10000 print as they are. Larger counts are divided by 10000 with integer
		// division and suffixed with 万, so 9999 gives 9999 and 25800 gives 2万.
		if (number < 10000) {
			return number + "";
		} else {
			return number / 10000 + "万";
		}
	}


	/**
	 * A null author becomes an empty string. The item's click count, run through getNumber, fills
	 * the lessons text.
	 */
	@Override
	protected void convert(BaseViewHolder baseViewHolder, CourseInfo item) {
		// 课程名称
		baseViewHolder.setText(R.id.tv_title, item.getCourseName());
		// 讲师
		baseViewHolder.setText(R.id.tv_lecturer, item.getAuthor() == null ? "" : "" + item.getAuthor());
		//课时
		baseViewHolder.setText(R.id.tv_lessons,context.getString(R.string.course_lessons, getNumber(item.getClick())));
		ImageView sdv_course_img = baseViewHolder.getView(R.id.sdv_course_img);
		// 课程图片
		String imgUrl = "http://res.example/resource/" + item.getCoverImgSrc();
		Glide.with(context)
				.load(imgUrl)
				.placeholder(R.drawable.place_holder_course_list)
				.centerCrop()
				.crossFade()
				.into(sdv_course_img);

	}
}
