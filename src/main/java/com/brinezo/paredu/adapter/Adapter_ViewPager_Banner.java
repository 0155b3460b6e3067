/*
 * Supplies one full-size ImageView per carousel entry to a ViewPager, loading each image with
 * Glide from a fixed prefix plus the entry's imgUrl. Pages are created in instantiateItem and
 * removed in destroyItem, and the view itself serves as the page key. Because getItemPosition
 * always answers POSITION_NONE, notifyDataSetChanged makes the pager drop and rebuild every page.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.Carousel;

import java.util.List;

/**
 * 首页轮播图适配器：每页一张轮播图片
 */
public class Adapter_ViewPager_Banner extends PagerAdapter {

    //图片资源地址前缀
    private static final String RESOURCE_BASE_URL = "http://res.media-host.example/paredu_resource/";

    private Context context;
    private List<Carousel> list_banner;

    public Adapter_ViewPager_Banner(Context context, List<Carousel> list_banner) {
        this.context = context;
        this.list_banner = list_banner;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return list_banner == null ? 0 : list_banner.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView as the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The relative imgUrl is appended to the prefix, and the course-list placeholder shows
        // until the image arrives.
        Glide.with(context)
                .load(RESOURCE_BASE_URL + list_banner.get(position).getImgUrl())
                .placeholder(R.drawable.place_holder_course_list)
                .centerCrop()
                .crossFade()
                .into(imageView);
        // ViewPager expects instantiateItem to add the page to the container itself.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }

    /**
     * 数据刷新后让ViewPager重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
