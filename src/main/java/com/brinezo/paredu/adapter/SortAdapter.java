/*
 * Backs a ListView of SortModel rows already ordered by sort letter. getView reuses rows through a
 * ViewHolder, shows the letter header only on the first row of each letter group, and loads a
 * circular avatar with Glide from avatarUrl. The base avatarUrl looks up the contact by IM id in
 * ContactSqlManager, whose remark field Application_Mine.getFriends fills with the avatar address;
 * subclasses replace only that lookup.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.SortModel;
import com.brinezo.paredu.rly.storage.ContactSqlManager;
import com.brinezo.paredu.rly.ui.contact.ECContacts;
import com.brinezo.paredu.utils.GlideCircleTransformer;

import java.util.List;

/**
 * 好友列表适配器：按首字母分组显示，每组第一项上方显示字母；
 * 头像取本地联系人库中该好友保存的头像地址
 */
public class SortAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must not be null, because getCount and getView use it without a check.
     */
    private List<SortModel> list;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时，调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        // The reference is swapped, not copied, so later changes to the passed list show on the
        // next redraw.
        notifyDataSetChanged();
    }

    public List<SortModel> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final SortModel mContent = list.get(position);
        // A fresh row is inflated only when no recycled view is given; the holder stored as the
        // tag saves findViewById calls on reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.appcore_item_sort, arg2, false);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.textView_sort_catalog);
            viewHolder.ivAvatar = (ImageView) view.findViewById(R.id.imageView_sort_avatar);
            viewHolder.tvName = (TextView) view.findViewById(R.id.textView_sort_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现，显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            // GONE is set explicitly because a recycled row may still show the header from its
            // previous position.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvName.setText(mContent.getName());

        // The placeholder and the error image are both the default avatar, so a null address or a
        // failed load ends on it; the circle transform crops the result.
        Glide.with(mContext)
                .load(avatarUrl(mContent))
                .placeholder(R.drawable.place_holder_avatar)
                .error(R.drawable.place_holder_avatar)
                .bitmapTransform(new GlideCircleTransformer(mContext))
                .into(viewHolder.ivAvatar);

        return view;
    }

    /**
     * 头像地址：本地联系人库中保存的头像地址
     */
    protected String avatarUrl(SortModel model) {
        // Each bound row makes one contact-store lookup, and a missing contact yields null and
        // therefore the default avatar.
        ECContacts contact = ContactSqlManager.getContact(model.getImId());
        return contact == null ? null : contact.getRemark();
    }

    final static class ViewHolder {
        TextView tvLetter;
        ImageView ivAvatar;
        TextView tvName;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    private int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter; sortLetters must not be empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有时返回-1
     */
    public int getPositionForSection(int section) {
        // Scans linearly from the top, comparing the upper-cased first character, and returns the
        // first hit or -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
